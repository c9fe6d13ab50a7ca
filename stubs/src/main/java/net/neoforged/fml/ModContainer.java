// Stand-in for NeoForge's mod container: the mod's info, its extension points and its configs.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final ModInfo modInfo;
    private final Map<Class<?>, Object> extensionPoints = new HashMap<>();
    // Each spec with its file name in config/, such as "<modid>-client.toml".
    private final Map<ModConfigSpec, String> configs = new LinkedHashMap<>();

    public ModContainer(String modId, String displayName) {
        modInfo = new ModInfo(modId, displayName);
    }

    public String getModId() {
        return modInfo.getModId();
    }

    public ModInfo getModInfo() {
        return modInfo;
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensionPoints.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensionPoints.get(point)));
    }

    /**
     * Only records the spec and its file name; unlike NeoForge, no config file is then loaded or
     * saved, so values stay at their defaults.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(spec, getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }

    public Map<ModConfigSpec, String> getConfigs() {
        return configs;
    }
}
