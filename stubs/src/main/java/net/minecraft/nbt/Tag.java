// Stand-in for Minecraft's NBT tag, with the NBT type ids.
package net.minecraft.nbt;

public interface Tag {
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;
}
