// Stand-in for Minecraft's widget input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    boolean mouseClicked(double mouseX, double mouseY, int button);
}
