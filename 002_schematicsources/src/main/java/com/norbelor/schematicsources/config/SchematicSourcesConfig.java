/*
 * Builds the client config spec once in the static initializer. Each define call adds a key in
 * order, and SPEC is built last, after every value handle is assigned. The handles hold file
 * values only after NeoForge loads the config. Colours are stored as a preset plus a custom hex
 * string, and the two getters turn that pair into a 24-bit RGB with no alpha.
 */
package com.norbelor.schematicsources.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class SchematicSourcesConfig {

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.EnumValue<TooltipMode> TOOLTIP_MODE;

    public static final ModConfigSpec.EnumValue<PresetColor> INSTALLED_COLOR;
    public static final ModConfigSpec.ConfigValue<String> INSTALLED_CUSTOM_HEX;

    public static final ModConfigSpec.EnumValue<PresetColor> MISSING_COLOR;
    public static final ModConfigSpec.ConfigValue<String> MISSING_CUSTOM_HEX;

    public static final ModConfigSpec.IntValue COPY_BUTTON_X_OFFSET;
    public static final ModConfigSpec.IntValue COPY_BUTTON_Y_OFFSET;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // The key "tooltipMode" and the enum names are what ConfigMigration reads from the old
        // file and passes to valueOf, so renaming either one breaks migration.
        TOOLTIP_MODE = b
            .comment(
                "Controls when the mod source list appears in the schematic tooltip.",
                "SHIFT_ONLY  - Only shown while holding Shift (default)",
                "ALWAYS      - Always visible in the tooltip"
            )
            .defineEnum("tooltipMode", TooltipMode.SHIFT_ONLY);

        INSTALLED_COLOR = b
            .comment(
                "Preset colour for installed mods.",
                "Set to CUSTOM to use installedCustomHex instead."
            )
            .defineEnum("installedColor", PresetColor.AQUA);

        INSTALLED_CUSTOM_HEX = b
            .comment(
                "Custom hex colour for installed mods. Only used when installedColor is CUSTOM.",
                "Format: #RRGGBB e.g. #55FFFF"
            )
            .define("installedCustomHex", "#55FFFF");

        MISSING_COLOR = b
            .comment(
                "Preset colour for missing mods.",
                "Set to CUSTOM to use missingCustomHex instead."
            )
            .defineEnum("missingColor", PresetColor.YELLOW);

        MISSING_CUSTOM_HEX = b
            .comment(
                "Custom hex colour for missing mods. Only used when missingColor is CUSTOM.",
                "Format: #RRGGBB e.g. #FFFF55"
            )
            .define("missingCustomHex", "#FFFF55");

        // The offset is added to the button's base position each time the table screen
        // initialises, so a change shows on the next open.
        COPY_BUTTON_X_OFFSET = b
            .comment(
                "Horizontal offset for the copy button from its default position.",
                "Negative moves left, positive moves right."
            )
            .defineInRange("copyButtonXOffset", 0, -500, 500);

        COPY_BUTTON_Y_OFFSET = b
            .comment(
                "Vertical offset for the copy button from its default position.",
                "Negative moves up, positive moves down."
            )
            .defineInRange("copyButtonYOffset", 0, -500, 500);

        SPEC = b.build();
    }

    public enum TooltipMode { SHIFT_ONLY, ALWAYS }

    /**
     * Each preset holds a 0xRRGGBB value with a zero alpha byte; callers that draw with it OR in
     * their own alpha.
     */
    public enum PresetColor {
        AQUA   (0x55FFFF), // Bright cyan
        GREEN  (0x55FF55), // Bright green
        WHITE  (0xFFFFFF), // White
        YELLOW (0xFFFF55), // Bright yellow
        RED    (0xFF5555), // Bright red
        GOLD   (0xFFAA00), // Bright orange
        GRAY   (0xAAAAAA), // Light gray
        CUSTOM (0xFFFFFF); // Resolved from custom hex — white as safe fallback

        public final int rgb;

        PresetColor(int rgb) {
            this.rgb = rgb;
        }
    }

    /**
     * Reads the current values on every call, so an edited config applies to the next colour
     * request.
     */
    public static int getInstalledColor() {
        return resolveColor(INSTALLED_COLOR.get(), INSTALLED_CUSTOM_HEX.get());
    }

    public static int getMissingColor() {
        return resolveColor(MISSING_COLOR.get(), MISSING_CUSTOM_HEX.get());
    }

    private static int resolveColor(PresetColor preset, String customHex) {
        // Any preset other than CUSTOM ignores the hex string.
        if (preset != PresetColor.CUSTOM) return preset.rgb;
        try {
            String hex = customHex.startsWith("#") ? customHex.substring(1) : customHex;
            // Example: "#55FFFF" becomes "55FFFF" and parses to 0x55FFFF. "-1" parses to -1, which
            // the mask turns into 0xFFFFFF. "FF55FF55" exceeds the int range and throws, which
            // gives white. "7F55FF55" parses, and the mask drops its top byte to leave 0x55FF55.
            return Integer.parseInt(hex, 16) & 0x00FFFFFF;
        } catch (NumberFormatException e) {
            return PresetColor.WHITE.rgb; // fallback to white on bad hex
        }
    }
}
