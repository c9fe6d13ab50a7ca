// Stand-in for Minecraft's NBT reader: reads a named root compound through adventure-nbt.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.IOException;

import net.kyori.adventure.nbt.BinaryTagIO;

public class NbtIo {
    public static CompoundTag read(DataInput input, NbtAccounter accounter) throws IOException {
        return new CompoundTag(BinaryTagIO.reader(accounter.quota).read(input));
    }
}
