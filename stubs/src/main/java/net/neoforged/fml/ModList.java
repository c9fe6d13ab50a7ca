// Stand-in for NeoForge's list of installed mods, filled by the stand-in client.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * Not in NeoForge, whose list is built once at load; here a repeated id keeps the last
     * container.
     */
    public void setMods(List<ModContainer> containers) {
        mods.clear();
        containers.forEach(container -> mods.put(container.getModId(), container));
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }
}
