package com.norbelor.schematicsources.config;

import static com.norbelor.schematicsources.SchematicSourcesMod.LOGGER;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Migrates settings from an older version of this mod (under a different
 * filename) into the current canonical config file.
 *
 * Runs during mod construction — deletes the old file and stores any
 * recoverable values to be applied after the new config system loads.
 */
public class ConfigMigration {

    // ── Old config filename ──
    private static final String OLD_CONFIG_NAME = "schematicsources-client.toml";

    // ── Fingerprint: a string that identifies our old config file ──
    private static final String OLD_CONFIG_FINGERPRINT = "#Schematic Sources Configuration";

    // ── Keys to preserve across updates ──
    private static final String TOOLTIP_MODE_KEY = "tooltipMode";

    // ── Values recovered from the old config ──
    private static String migratedTooltipMode = null;

    /**
     * Call this at the very start of mod construction, before
     * container.registerConfig().
     */
    public static void run(String newConfigName) {
        Path configDir = FMLPaths.CONFIGDIR.get();
        Path oldFile = configDir.resolve(OLD_CONFIG_NAME);

        // No old file is the normal case on fresh installs and after an earlier migration deleted
        // it.
        if (!Files.exists(oldFile)) return;

        // Stops the live config from being deleted if the new name ever equals the old one.
        if (OLD_CONFIG_NAME.equals(newConfigName)) return;

        try {
            List<String> lines = Files.readAllLines(oldFile);

            // ── Verify this is actually our old config ──
            boolean isOurConfig = lines.stream()
                .anyMatch(l -> l.contains(OLD_CONFIG_FINGERPRINT));

            // A file with this name but without the fingerprint is left untouched, not deleted.
            if (!isOurConfig) {
                LOGGER.warn("[Config Migration] Found {} but it doesn't look like our old config \u2014 skipping.", OLD_CONFIG_NAME);
                return;
            }

            // ── Read values before deleting ──
            String tooltipMode = null;
            for (String line : lines) {
                String trimmed = line.trim();
                // Requires a space before '='. For example, 'tooltipMode = "ALWAYS"' yields
                // ALWAYS, but 'tooltipMode="ALWAYS"' is not matched and the default is kept.
                if (trimmed.startsWith(TOOLTIP_MODE_KEY + " =")) {
                    String value = trimmed.substring(trimmed.indexOf('=') + 1)
                                         .trim().replace("\"", "").trim();
                    // Only accept valid enum values — otherwise leave null so the
                    // new config falls back to its own default (SHIFT_ONLY).
                    if (value.equals("SHIFT_ONLY") || value.equals("ALWAYS")) {
                        tooltipMode = value;
                    }
                    // Stops at the first matching line even when its value was rejected, so later
                    // duplicates are ignored.
                    break;
                }
            }

            // ── Delete the old file ──
            Files.delete(oldFile);

            // ── Stash migrated values ──
            if (tooltipMode != null) {
                // Held in a static until load complete, because the new config cannot be set
                // before SPEC is loaded.
                migratedTooltipMode = tooltipMode;
                LOGGER.info("[Config Migration] Old config '{}' deleted. {}={} will be applied to new config '{}'.",
                    OLD_CONFIG_NAME, TOOLTIP_MODE_KEY, tooltipMode, newConfigName);
            } else {
                LOGGER.info("[Config Migration] Old config '{}' deleted. Could not read {} \u2014 using default.",
                    OLD_CONFIG_NAME, TOOLTIP_MODE_KEY);
            }

        } catch (IOException e) {
            // If reading or deleting fails, nothing is stashed and the old file may remain, so
            // migration runs again on the next launch.
            LOGGER.error("[Config Migration] Failed to migrate config: {}", e.getMessage());
        }
    }

    /**
     * Call this once during FMLLoadCompleteEvent, after SPEC is loaded from
     * disk, to apply any migrated values.
     */
    public static void applyMigratedValues() {
        if (migratedTooltipMode == null) return;

        try {
            // valueOf throws IllegalArgumentException for invalid strings that
            // slipped through — catch it and fall back to the new config default.
            var mode = SchematicSourcesConfig.TooltipMode.valueOf(migratedTooltipMode);
            SchematicSourcesConfig.TOOLTIP_MODE.set(mode);
            // Saved so the migrated value is written into the new file, since the old file is
            // already gone.
            SchematicSourcesConfig.SPEC.save();
            LOGGER.info("[Config Migration] Applied migrated {}={} to new config.",
                TOOLTIP_MODE_KEY, migratedTooltipMode);
        } catch (IllegalArgumentException e) {
            LOGGER.warn("[Config Migration] Invalid {} value '{}' \u2014 using default.",
                TOOLTIP_MODE_KEY, migratedTooltipMode);
        }

        // Cleared so a second call does nothing, whether the value was applied or rejected.
        migratedTooltipMode = null;
    }
}
