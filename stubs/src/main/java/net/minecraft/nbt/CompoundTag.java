// Stand-in for Minecraft's NBT compound, over adventure-nbt's.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public class CompoundTag implements Tag {
    private final CompoundBinaryTag tag;

    CompoundTag(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    public boolean contains(String key) {
        return tag.get(key) != null;
    }

    public boolean contains(String key, int type) {
        BinaryTag value = tag.get(key);
        return value != null && value.type().id() == type;
    }

    // An empty list when the key holds no list of that element type.
    public ListTag getList(String key, int type) {
        ListBinaryTag list = tag.getList(key);
        return new ListTag(list.elementType().id() == type ? list : ListBinaryTag.empty());
    }

    public String getString(String key) {
        return tag.getString(key);
    }
}
