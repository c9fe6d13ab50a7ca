package com.norbelor.schematicsources;

import com.mojang.logging.LogUtils;
import com.norbelor.schematicsources.config.SchematicSourcesConfig;
import com.norbelor.schematicsources.tooltip.SchematicTooltipHandler;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(SchematicSourcesMod.MODID)
public class SchematicSourcesMod {
    // Mod id for resource locations and event subscriptions
    public static final String MODID = "schematicsources";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    public SchematicSourcesMod(ModContainer container) {
        // Register our config
        container.registerConfig(ModConfig.Type.CLIENT, SchematicSourcesConfig.SPEC);

        // Register tooltip event handler
        NeoForge.EVENT_BUS.register(SchematicTooltipHandler.class);

        LOGGER.info("Schematic Sources mod loaded!");
    }
}
