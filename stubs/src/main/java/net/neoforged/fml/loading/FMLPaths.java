// Stand-in for NeoForge's game paths: the game folder given to the stand-in client and its config/.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR,
    CONFIGDIR;

    private static Path gameDir;

    public static void loadAbsolutePaths(Path root) throws IOException {
        gameDir = root.toAbsolutePath().normalize();
        Files.createDirectories(CONFIGDIR.get());
    }

    public Path get() {
        return this == GAMEDIR ? gameDir : gameDir.resolve("config");
    }
}
