/*
 * Client-only entry point that registers the mod's configuration screen and logs a greeting during
 * client setup.
 */
package com.norbelor.schematicsources;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = SchematicSourcesMod.MOD_ID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = SchematicSourcesMod.MOD_ID, value = Dist.CLIENT)
public class SchematicSourcesClient {

    /**
     * Runs when the mod is constructed on the client; the registered factory opens NeoForge's
     * generic configuration screen for the config specs this mod registers.
     */
    public SchematicSourcesClient(ModContainer container) {
        // Adds a config screen for this mod in the Mod Selection screen
        container.registerExtensionPoint(
            IConfigScreenFactory.class,
            ConfigurationScreen::new
        );
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        SchematicSourcesMod.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Reads the player name from the current client session.
        SchematicSourcesMod.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
