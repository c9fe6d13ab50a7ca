/*
 * Runs the mod end to end through Main, which loads it from target/classes into a temporary game
 * folder and turns typed commands (hover, shift, table, click, tick, close, config) into printed
 * output for the tests to compare. Some tests also set config values or post screen events
 * directly. All tests share one game folder, a capture of standard error and three schematics
 * written once under schematics. Before each test the new config file is deleted, the table is
 * closed, Shift is released, the clipboard is emptied and the mod is started again.
 */
package com.norbelor.schematicsources;

import static com.norbelor.schematicsources.config.SchematicSourcesConfig.INSTALLED_COLOR;
import static com.norbelor.schematicsources.config.SchematicSourcesConfig.INSTALLED_CUSTOM_HEX;
import static com.norbelor.schematicsources.config.SchematicSourcesConfig.MISSING_COLOR;
import static com.norbelor.schematicsources.config.SchematicSourcesConfig.MISSING_CUSTOM_HEX;
import static com.norbelor.schematicsources.config.SchematicSourcesConfig.TOOLTIP_MODE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbelor.schematicsources.config.ConfigMigration;
import com.norbelor.schematicsources.config.SchematicSourcesConfig.PresetColor;
import com.norbelor.schematicsources.config.SchematicSourcesConfig.TooltipMode;
import com.simibubi.create.content.schematics.table.SchematicTableMenu;
import com.simibubi.create.content.schematics.table.SchematicTableScreen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.BinaryTagTypes;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the mod as the stand-in client does: each test starts it anew in one game folder, with a
 * freshly created config file and the schematic table closed.
 */
class SchematicSourcesTest {
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static final Path MOD = Path.of("target/classes");
    /**
     * The current config file name. The migration tests write the older
     * schematicsources-client.toml, which the mod is expected to replace with this one.
     */
    private static final String NEW_CONFIG = "create_schematic_sources-client.toml";
    private static final String HOVER = "hover create:schematic ";
    /**
     * create and minecraft are in the mod list that Main.start fills, so they show aqua.
     * integrateddynamics is not, so it is expected in yellow italics with (Missing), still in its
     * alphabetical place.
     */
    private static final String LIST = "create:schematic\n\n[#FFAA00]Mod Sources:\n[#555555]  • [#55FFFF]Create\n"
            + "[#555555]  • [#FFFF55 italic]Integrateddynamics (Missing)\n[#555555]  • [#55FFFF]Minecraft\n";
    /**
     * The table panel is 206 by 180 in a 480 by 270 window, so its corner is at ((480 - 206) / 2,
     * (270 - 180) / 2) = (137, 45). With both offsets at 0, the button sits 225 across and 23 down
     * from that corner.
     */
    private static final String BUTTON = "icon button at (362, 68), 18x18, tooltip: Copy mod list to clipboard\n";
    private static final String INSTALLED = "clipboard:\n=== Schematic Mod Sources ===\n\nInstalled (2):\n"
            + "  - Create\n  - Minecraft\n";
    /**
     * The x of 43 matches the 20-character message, 120 wide at 6 per character, centred across
     * the 206-wide panel. The eight hex digits after # are alpha, then red, green and blue.
     */
    private static final String MESSAGE = "\"Copied to clipboard!\" at (43, -11) #";

    @TempDir
    static Path game;
    static Path config;

    @BeforeAll
    static void startOnce() throws Exception {
        System.setErr(new PrintStream(LOG, true));
        Main.start(game, MOD);
        config = game.resolve("config");
        schematic("mixed.nbt", "minecraft:stone", "create:shaft", "minecraft:oak_planks", "integrateddynamics:cable");
        schematic("installed.nbt", "create:shaft", "minecraft:stone");
        schematic("stone.nbt", "stone");
    }

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(config.resolve(NEW_CONFIG));
        // Closing before start posts ScreenEvent.Closing on the previous start's bus, whose
        // subscribers still listen, and leaves no table open for the next test.
        Main.run("close");
        Main.run("shift up");
        // click prints only when the clipboard changes, so a copy equal to text left over from an
        // earlier test would print nothing.
        Minecraft.getInstance().keyboardHandler.setClipboard("");
        Main.start(game, MOD);
    }

    static void schematic(String file, String... blocks) throws IOException {
        ListBinaryTag.Builder<CompoundBinaryTag> palette = ListBinaryTag.builder(BinaryTagTypes.COMPOUND);
        for (String block : blocks) {
            palette.add(CompoundBinaryTag.builder().putString("Name", block).build());
        }
        BinaryTagIO.writer().write(CompoundBinaryTag.builder().put("palette", palette.build()).build(),
                game.resolve("schematics").resolve(file), BinaryTagIO.Compression.GZIP);
    }

    @Test
    void loadLogsThatTheModLoaded() {
        assertTrue(LOG.toString().contains("Schematic Sources mod loaded!"));
    }

    @Test
    void configFileIsCreatedWithItsDefaultsAndReadBackOnTheNextStart() throws Exception {
        String text = Files.readString(config.resolve(NEW_CONFIG));
        assertTrue(text.contains("#Set to CUSTOM to use missingCustomHex instead.\nmissingColor = \"YELLOW\""));
        assertTrue(text.contains("#Negative moves up, positive moves down.\ncopyButtonYOffset = 0"));

        // Offsets of -10 and 5 move the button from (362, 68) to (352, 73).
        Files.writeString(config.resolve(NEW_CONFIG), text.replace("XOffset = 0", "XOffset = -10")
                .replace("YOffset = 0", "YOffset = 5"));
        Main.start(game, MOD);
        assertEquals("icon button at (352, 73), 18x18, tooltip: Copy mod list to clipboard\n",
                Main.run("table mixed.nbt"));
    }

    @Test
    void clientSetupLogsThePlayerName() {
        assertTrue(LOG.toString().contains("HELLO FROM CLIENT SETUP"));
        assertTrue(LOG.toString().contains("MINECRAFT NAME >> " + System.getProperty("user.name")));
    }

    @Test
    void configScreenShowsTheEntries() {
        String screen = Main.run("config");
        assertTrue(screen.contains("tooltipMode = SHIFT_ONLY\n") && screen.contains("copyButtonYOffset = 0\n"));
    }

    @Test
    void withoutShiftOnlyTheHintIsAdded() {
        assertEquals("create:schematic\n[#555555]Hold [#AAAAAA]Shift[#555555] to view mod sources\n",
                Main.run(HOVER + "mixed.nbt"));
    }

    @Test
    void withShiftInstalledAndMissingModsAreListed() {
        Main.run("shift down");
        assertEquals(LIST, Main.run(HOVER + "mixed.nbt"));
    }

    @Test
    void aSchematicWithoutNamesShowsNoData() {
        Main.run("shift down");
        String noData = "create:schematic\n\n[#FFAA00]Mod Sources: [#555555]No data\n";
        assertEquals(noData, Main.run("hover create:schematic"));
        assertEquals(noData, Main.run(HOVER + "stone.nbt"));
    }

    @Test
    void otherItemsGetNoLine() {
        Main.run("shift down");
        assertEquals("minecraft:stone\n", Main.run("hover minecraft:stone mixed.nbt"));
    }

    @Test
    void presetsAndCustomHexColourTheNames() {
        Main.run("shift down");
        INSTALLED_COLOR.set(PresetColor.GREEN);
        MISSING_COLOR.set(PresetColor.CUSTOM);
        // Hex without a leading # is accepted, and the missing colour uses it instead of the
        // YELLOW default.
        MISSING_CUSTOM_HEX.set("123456");
        String list = Main.run(HOVER + "mixed.nbt");
        assertTrue(list.contains("[#55FF55]Create\n") && list.contains("[#123456 italic]Integrateddynamics (Missing)\n"));

        INSTALLED_COLOR.set(PresetColor.CUSTOM);
        INSTALLED_CUSTOM_HEX.set("#ABCDEF");
        // #ABCDEF with a leading # is accepted too. #12345G is not valid hex and is expected to
        // give white, FFFFFF.
        MISSING_CUSTOM_HEX.set("#12345G");
        list = Main.run(HOVER + "mixed.nbt");
        assertTrue(list.contains("[#ABCDEF]Create\n") && list.contains("[#FFFFFF italic]Integrateddynamics (Missing)\n"));
    }

    @Test
    void copyButtonPutsTheModListOnTheClipboard() {
        assertEquals(BUTTON, Main.run("table mixed.nbt"));
        assertEquals(INSTALLED + "\nMissing (1):\n  - Integrateddynamics\n", Main.run("click 362 68"));
    }

    @Test
    void copyTakesSlotOneBeforeSlotZeroAndNeedsNamespaces() {
        // Slot 1 holds installed.nbt, so the copy has no Missing section. Slot 1 is read when it
        // is filled and slot 0 otherwise, as the next table shows.
        Main.run("table mixed.nbt installed.nbt");
        assertEquals(INSTALLED, Main.run("click 362 68"));
        Minecraft.getInstance().keyboardHandler.setClipboard("");
        Main.run("table installed.nbt -");
        assertEquals(INSTALLED, Main.run("click 362 68"));

        // The cases are both slots empty, a schematic with no namespaced name, and a file that is
        // absent. None of them copies anything or starts the Copied message.
        for (String slots : new String[] {"- -", "stone.nbt", "absent.nbt"}) {
            Main.run("table " + slots);
            assertEquals("", Main.run("click 362 68"), slots);
            assertFalse(Main.run("tick").contains("Copied"), slots);
        }
        // The clipboard still holds INSTALLED from the earlier click. It is emptied so that any
        // write below would show.
        Minecraft.getInstance().keyboardHandler.setClipboard("");
        // The table command always gives its slots a file, so a schematic item without one has to
        // be built here. This screen is not Main's either, so events are posted to it directly.
        ItemStack noFile = new ItemStack(new Item(ResourceLocation.parse("create:schematic")));
        SchematicTableScreen screen = new SchematicTableScreen(new SchematicTableMenu(noFile, ItemStack.EMPTY));
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        screen.mouseClicked(362, 68, 0);
        GuiGraphics graphics = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new ContainerScreenEvent.Render.Foreground(screen, graphics));
        assertEquals("", Minecraft.getInstance().keyboardHandler.getClipboard());
        assertTrue(graphics.getDrawn().isEmpty());
    }

    @Test
    void copiedMessageFadesOverSixtyGuiTicksAndCloseClearsIt() {
        Main.run("table mixed.nbt");
        Main.run("click 362 68");
        // Each gui tick renders two frames, so 61 ticks give 122 lines. The substring strips the
        // gui tick and frame prefix.
        List<String> frames = Main.run("tick 61").lines().map(line -> line.substring(line.indexOf(": ") + 2)).toList();
        // The expected alphas fit full opacity through 40 ticks, then a linear fade over the last
        // 20 of 60. After 41 ticks, 255 × 19 / 20 = 242 (F2). After 59 ticks, 255 × 1 / 20 = 12
        // (0C). From 60 ticks on, nothing is drawn.
        assertEquals(Collections.nCopies(82, MESSAGE + "FF55FF55"), frames.subList(0, 82));
        assertEquals(List.of(MESSAGE + "F255FF55", MESSAGE + "F255FF55"), frames.subList(82, 84));
        assertEquals(List.of(MESSAGE + "0C55FF55", "nothing", "nothing"), frames.subList(119, 122));

        Main.run("click 362 68");
        // The fresh click restarts the message, and closing must still clear it before the table
        // reopens.
        Main.run("close");
        Main.run("table mixed.nbt");
        assertFalse(Main.run("tick").contains("Copied"));
    }

    @Test
    void aFirstVersionConfigIsMigratedOnStart() throws Exception {
        Path old = config.resolve("schematicsources-client.toml");
        Files.writeString(old, "#Schematic Sources Configuration\n[tooltip]\n\t#Controls when the mod source list"
                + " appears in the schematic tooltip.\n\ttooltipMode = \"ALWAYS\"\n");
        Main.start(game, MOD);
        assertFalse(Files.exists(old));
        assertTrue(Files.readString(config.resolve(NEW_CONFIG)).contains("tooltipMode = \"ALWAYS\""));
        assertEquals(LIST, Main.run(HOVER + "mixed.nbt"));
    }

    @Test
    void migrationSkipsForeignFilesAndInvalidValues() throws IOException {
        Path old = config.resolve("schematicsources-client.toml");
        // The file has no header comment, so it is left in place and its value is not applied.
        Files.writeString(old, "tooltipMode = \"ALWAYS\"\n");
        ConfigMigration.run(NEW_CONFIG);
        ConfigMigration.applyMigratedValues();
        assertTrue(Files.exists(old));
        assertEquals(TooltipMode.SHIFT_ONLY, TOOLTIP_MODE.get());

        // The header is present but SOMETIMES is not a mode, so the file is removed and the value
        // is not applied.
        Files.writeString(old, "#Schematic Sources Configuration\ntooltipMode = \"SOMETIMES\"\n");
        ConfigMigration.run(NEW_CONFIG);
        ConfigMigration.applyMigratedValues();
        assertFalse(Files.exists(old));
        assertEquals(TooltipMode.SHIFT_ONLY, TOOLTIP_MODE.get());

        // With no old file left, run and applyMigratedValues leave a value set in the meantime
        // unchanged.
        TOOLTIP_MODE.set(TooltipMode.ALWAYS);
        ConfigMigration.run(NEW_CONFIG);
        ConfigMigration.applyMigratedValues();
        assertEquals(TooltipMode.ALWAYS, TOOLTIP_MODE.get());
    }
}
