// Stand-in for Minecraft's NBT size quota.
package net.minecraft.nbt;

public class NbtAccounter {
    final long quota;

    private NbtAccounter(long quota) {
        this.quota = quota;
    }

    public static NbtAccounter create(long quota) {
        return new NbtAccounter(quota);
    }
}
