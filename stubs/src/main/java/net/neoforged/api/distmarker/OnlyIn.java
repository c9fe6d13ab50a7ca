// Stand-in for NeoForge's side marker; the stand-in client runs only the client side.
package net.neoforged.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
