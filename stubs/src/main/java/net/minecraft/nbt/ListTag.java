// Stand-in for Minecraft's NBT list, over adventure-nbt's.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.ListBinaryTag;

/**
 * Read-only here, unlike Minecraft's mutable ListTag.
 */
public class ListTag implements Tag {
    private final ListBinaryTag list;

    ListTag(ListBinaryTag list) {
        this.list = list;
    }

    public int size() {
        return list.size();
    }

    public CompoundTag getCompound(int index) {
        return new CompoundTag(list.getCompound(index));
    }
}
