/*
 * Reads a Create schematic file from the schematics directory as gzip-compressed NBT and collects
 * the namespaces of the block names in its palette. An empty name, a path outside the directory, a
 * missing file, an IOException or a missing palette list each return the empty set. Namespaces
 * keep the order in which they are first found.
 */
package com.norbelor.schematicsources.util;

import com.norbelor.schematicsources.SchematicSourcesMod;
import com.simibubi.create.foundation.utility.CreatePaths;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

public class SchematicNbtParser {
    private static final String PALETTE_KEY = "palette";
    private static final String NAME_KEY = "Name";

    /**
     * Extract unique namespaces from a schematic file's palette.
     * @param schematicFileName The schematic file name (e.g., "my_build.nbt")
     * @return Set of unique namespaces (e.g., "minecraft", "create")
     */
    public static Set<String> extractNamespaces(String schematicFileName) {
        Set<String> namespaces = new LinkedHashSet<>();

        if (schematicFileName == null || schematicFileName.isEmpty()) {
            return namespaces;
        }

        // Resolve path and reject names that escape the schematics directory
        Path schematicPath = CreatePaths.SCHEMATICS_DIR.resolve(schematicFileName).normalize();
        // normalize() collapses ".." segments before this check, so a name such as "../x.nbt"
        // resolves outside the directory, fails the prefix test and yields an empty set.
        if (!schematicPath.startsWith(CreatePaths.SCHEMATICS_DIR)) {
            return namespaces;
        }

        if (!Files.exists(schematicPath)) {
            SchematicSourcesMod.LOGGER.warn("Schematic file not found: {}", schematicPath);
            return namespaces;
        }

        CompoundTag tag;
        try (DataInputStream stream = new DataInputStream(
                new BufferedInputStream(new GZIPInputStream(
                        Files.newInputStream(schematicPath, StandardOpenOption.READ)
                ))
        )) {
            // The accounter caps the data this read may account for at 1 << 29, which is
            // 536,870,912 bytes.
            tag = NbtIo.read(stream, NbtAccounter.create(1 << 29));
        } catch (IOException e) {
            SchematicSourcesMod.LOGGER.warn("Failed to read schematic file: {}", schematicPath, e);
            return namespaces;
        }

        // Validate the NBT structure
        if (tag == null || !tag.contains(PALETTE_KEY, Tag.TAG_LIST)) {
            return namespaces;
        }

        // The contains check above only proves that a list is stored under the palette key. Here
        // its entries are read as compounds.
        ListTag palette = tag.getList(PALETTE_KEY, Tag.TAG_COMPOUND);
        for (int i = 0; i < palette.size(); i++) {
            CompoundTag paletteEntry = palette.getCompound(i);
            if (paletteEntry.contains(NAME_KEY)) {
                String blockName = paletteEntry.getString(NAME_KEY);
                int colonIndex = blockName.indexOf(':');
                // Requiring colonIndex > 0 skips names that have no colon or begin with one. So
                // "minecraft:stone" adds "minecraft", while "stone" and ":stone" add nothing.
                // Repeated namespaces collapse in the set.
                if (colonIndex > 0) {
                    namespaces.add(blockName.substring(0, colonIndex));
                }
            }
        }

        return namespaces;
    }
}
