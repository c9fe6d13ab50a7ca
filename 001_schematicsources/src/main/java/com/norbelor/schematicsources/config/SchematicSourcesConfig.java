/*
 * Builds a config spec with one enum setting, tooltipMode, inside the tooltip section and
 * defaulting to SHIFT_ONLY. The tooltip handler reads its current value on each tooltip event.
 */
package com.norbelor.schematicsources.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class SchematicSourcesConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.EnumValue<TooltipMode> TOOLTIP_MODE;

    public enum TooltipMode {
        SHIFT_ONLY,
        ALWAYS
    }

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment("Schematic Sources Configuration")
                .push("tooltip");

        TOOLTIP_MODE = builder
                .comment(
                        "Controls when the mod source list appears in the schematic tooltip.",
                        "SHIFT_ONLY  - Only shown while holding Shift (default)",
                        "ALWAYS      - Always visible in the tooltip"
                )
                .defineEnum("tooltipMode", TooltipMode.SHIFT_ONLY);

        // Popping closes the tooltip section pushed above, so the section is complete before
        // build() freezes the spec; any define after build would not be part of SPEC.
        builder.pop();

        SPEC = builder.build();
    }
}
