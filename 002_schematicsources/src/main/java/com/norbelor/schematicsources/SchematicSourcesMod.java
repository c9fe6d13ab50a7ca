/*
 * Common entry point. It migrates any old config file first, then registers the client config
 * spec, hooks the load-complete event and registers the tooltip and table-button handlers on the
 * game event bus. Recovered values wait inside ConfigMigration until load completes, when they are
 * written into the loaded config.
 */
package com.norbelor.schematicsources;

import com.mojang.logging.LogUtils;
import com.norbelor.schematicsources.config.ConfigMigration;
import com.norbelor.schematicsources.config.SchematicSourcesConfig;
import com.norbelor.schematicsources.gui.SchematicTableButtonHandler;
import com.norbelor.schematicsources.tooltip.SchematicTooltipHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod("create_schematic_sources")
public class SchematicSourcesMod {
    public static final String MOD_ID = "create_schematic_sources";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SchematicSourcesMod(IEventBus modEventBus, ModContainer container) {
        // Run migration FIRST — before registering config so nothing conflicts
        ConfigMigration.run("create_schematic_sources-client.toml");

        container.registerConfig(ModConfig.Type.CLIENT, SchematicSourcesConfig.SPEC);

        // Migrated values are applied here, after the config spec has been loaded, so set() acts
        // on live values.
        modEventBus.addListener(this::onLoadComplete);
        // Passing a class registers its static @SubscribeEvent methods.
        NeoForge.EVENT_BUS.register(SchematicTooltipHandler.class);
        NeoForge.EVENT_BUS.register(SchematicTableButtonHandler.class);

        LOGGER.info("Schematic Sources mod loaded!");
    }

    private void onLoadComplete(FMLLoadCompleteEvent event) {
        ConfigMigration.applyMigratedValues();
    }
}
