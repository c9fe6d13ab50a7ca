// Stand-in for NeoForge's generated config screen: it shows each config entry of the mod with its value.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        this.mod = mod;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(mod.getModInfo().getDisplayName() + " configuration");
        mod.getConfigs().keySet().forEach(spec -> spec.getValues().forEach(value -> text.append("\n  ")
                .append(String.join(".", value.getPath())).append(" = ").append(value.get())));
        return text.toString();
    }
}
