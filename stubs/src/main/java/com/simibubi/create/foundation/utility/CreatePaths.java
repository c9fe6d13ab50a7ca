// Stand-in for Create's paths: schematics/ in the game folder.
package com.simibubi.create.foundation.utility;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public class CreatePaths {
    public static final Path SCHEMATICS_DIR = FMLPaths.GAMEDIR.get().resolve("schematics");
}
