/*
 * Runs the mod end to end through Main: start loads it from target/classes into a temporary game
 * folder, and run drives it with typed commands (shift, hover, config) whose printed output the
 * tests compare. All tests share one game folder, one capture of standard error and the schematic
 * mixed.nbt, which startOnce writes once. Before each test the config file is deleted, Shift is
 * released and the mod is started again, so the mod writes its default config anew and the
 * replaced event bus drops the earlier subscribers.
 */
package com.norbelor.schematicsources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.BinaryTagTypes;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the mod as the stand-in client does: each test starts it anew in one game folder, with a
 * freshly created config file.
 */
class SchematicSourcesTest {
    /**
     * Gathers standard error from the first start onward and is never cleared, so log checks also
     * see messages from earlier starts and tests.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static final Path MOD = Path.of("target/classes");
    private static final String HOVER = "hover create:schematic ";
    /**
     * The palette order is minecraft, create, minecraft, integrateddynamics. The expected list
     * holds each namespace once, capitalised and in alphabetical order, as aqua bullets under a
     * gold heading.
     */
    private static final String LIST = "create:schematic\n\n[#FFAA00]Mod Sources:\n"
            + "[#555555]  • [#55FFFF]Create\n[#555555]  • [#55FFFF]Integrateddynamics\n[#555555]  • [#55FFFF]Minecraft\n";
    private static final String NO_DATA = "create:schematic\n\n[#FFAA00]Mod Sources: [#555555]No data\n";

    @TempDir
    static Path game;
    static Path configFile;

    @BeforeAll
    static void startOnce() throws Exception {
        System.setErr(new PrintStream(LOG, true));
        // Must run before schematic is called, since start creates the schematics folder that
        // mixed.nbt goes into.
        Main.start(game, MOD);
        configFile = game.resolve("config/schematicsources-client.toml");
        schematic("schematics/mixed.nbt", "minecraft:stone", "create:shaft", "minecraft:oak_planks",
                "integrateddynamics:cable");
    }

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(configFile);
        Main.run("shift up");
        Main.start(game, MOD);
    }

    /**
     * Paths are relative to the game folder, not to schematics: schematic("x.nbt", "create:shaft")
     * writes x.nbt beside the schematics folder.
     */
    static void schematic(String file, String... blocks) throws IOException {
        ListBinaryTag.Builder<CompoundBinaryTag> palette = ListBinaryTag.builder(BinaryTagTypes.COMPOUND);
        for (String block : blocks) {
            palette.add(CompoundBinaryTag.builder().putString("Name", block).build());
        }
        BinaryTagIO.writer().write(CompoundBinaryTag.builder().put("palette", palette.build()).build(),
                game.resolve(file), BinaryTagIO.Compression.GZIP);
    }

    @Test
    void loadLogsThatTheModLoaded() {
        assertTrue(LOG.toString().contains("Schematic Sources mod loaded!"));
    }

    @Test
    void configFileIsCreatedWithItsDefaultAndReadBackOnTheNextStart() throws Exception {
        String text = Files.readString(configFile);
        assertTrue(text.contains("#SHIFT_ONLY  - Only shown while holding Shift (default)\n"));
        assertTrue(text.contains("tooltipMode = \"SHIFT_ONLY\""));

        // Only the quoted value is replaced, so the comment line that names SHIFT_ONLY stays as it
        // was.
        Files.writeString(configFile, text.replace("\"SHIFT_ONLY\"", "\"ALWAYS\""));
        // The second start reads the edited file. With ALWAYS the list shows even though Shift was
        // released before the test.
        Main.start(game, MOD);
        assertEquals(LIST, Main.run(HOVER + "mixed.nbt"));
    }

    @Test
    void clientSetupLogsThePlayerName() {
        assertTrue(LOG.toString().contains("HELLO FROM CLIENT SETUP"));
        assertTrue(LOG.toString().contains("MINECRAFT NAME >> " + System.getProperty("user.name")));
    }

    @Test
    void configScreenShowsTheEntries() {
        assertTrue(Main.run("config").contains("tooltip.tooltipMode = SHIFT_ONLY"));
    }

    @Test
    void withoutShiftOnlyTheHintIsAddedAndTheFileIsNotRead() {
        assertEquals("create:schematic\n[#555555]Hold [#AAAAAA]Shift[#555555] to view mod sources\n",
                Main.run(HOVER + "absent.nbt"));
        // LOG is shared, so this check holds only while no other test makes the mod log the name
        // absent.nbt.
        assertFalse(LOG.toString().contains("absent.nbt"));
    }

    @Test
    void withShiftTheModsAreListedByNamespace() {
        Main.run("shift down");
        assertEquals(LIST, Main.run(HOVER + "mixed.nbt"));
    }

    @Test
    void eachSchematicWithoutPaletteNamesShowsNoData() throws IOException {
        Main.run("shift down");
        Files.writeString(game.resolve("schematics/broken.nbt"), "not gzip");
        BinaryTagIO.writer().write(CompoundBinaryTag.empty(), game.resolve("schematics/nopalette.nbt"),
                BinaryTagIO.Compression.GZIP);
        // x.nbt lies in the game folder, so ../x.nbt reaches it from schematics, yet the test
        // still expects No data for it.
        schematic("x.nbt", "create:shaft");
        // The empty name gives "hover create:schematic ", which run trims to two words, so the
        // stack carries no schematic file at all.
        for (String file : new String[] {"", "missing.nbt", "broken.nbt", "nopalette.nbt", "../x.nbt"}) {
            assertEquals(NO_DATA, Main.run(HOVER + file), file);
        }
        // Expected from missing.nbt, and from broken.nbt, whose text is not gzip.
        assertTrue(LOG.toString().contains("Schematic file not found"));
        assertTrue(LOG.toString().contains("Failed to read schematic file"));
    }

    @Test
    void otherItemsGetNoLine() {
        Main.run("shift down");
        assertEquals("minecraft:stone\n", Main.run("hover minecraft:stone mixed.nbt"));
    }

    @Test
    void namesAreAquaUnderATooltipSectionInTheConfigFile() throws IOException {
        Main.run("shift down");
        assertTrue(Main.run(HOVER + "mixed.nbt").contains("[#55FFFF]Create\n"));
        String text = Files.readString(configFile);
        assertTrue(text.startsWith("#Schematic Sources Configuration\n[tooltip]\n"));
        assertTrue(text.contains("\n\ttooltipMode = "));
    }

    @Test
    void namespacesAreListedOnceByDisplayNameOrCapitalised() throws IOException {
        Main.run("shift down");
        // The test expects create once for its two blocks. It expects neoforge and
        // schematicsources under the display names in the mod list that Main.start fills, zzz
        // capitalised because it is not loaded, no entry of their own for stone or :stone, and all
        // entries sorted by name.
        schematic("schematics/names.nbt", "stone", ":stone", "create:a", "create:b", "neoforge:c",
                "schematicsources:d", "minecraft:e", "zzz:f");
        assertEquals("create:schematic\n\n[#FFAA00]Mod Sources:\n[#555555]  • [#55FFFF]Create\n"
                + "[#555555]  • [#55FFFF]Minecraft\n[#555555]  • [#55FFFF]NeoForge\n"
                + "[#555555]  • [#55FFFF]Schematic Sources\n[#555555]  • [#55FFFF]Zzz\n",
                Main.run(HOVER + "names.nbt"));
    }
}
