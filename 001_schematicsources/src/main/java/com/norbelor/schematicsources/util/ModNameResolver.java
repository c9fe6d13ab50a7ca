package com.norbelor.schematicsources.util;

import net.neoforged.fml.ModList;

public class ModNameResolver {
    /**
     * Resolves a namespace to a human-readable mod name.
     * Falls back to the capitalised namespace if the mod is not found (covers uninstalled mods).
     *
     * @param namespace The namespace to resolve
     * @return The mod's display name, or the capitalised namespace as fallback
     */
    public static String resolve(String namespace) {
        // Checked first, so the vanilla namespace gets a fixed name without a mod list lookup.
        if ("minecraft".equals(namespace)) {
            return "Minecraft";
        }

        // The orElse argument is evaluated even when the mod is found. That is harmless, since
        // capitalise has no side effects.
        return ModList.get().getModContainerById(namespace)
                .map(container -> container.getModInfo().getDisplayName())
                .orElse(capitalise(namespace));
    }

    /**
     * Upper-cases the first character of the input.
     * E.g., "integrateddynamics" → "Integrateddynamics"
     */
    private static String capitalise(String input) {
        // Null or empty input is returned unchanged. The parser never yields either, since it
        // keeps only text before a colon at index > 0.
        if (input == null || input.isEmpty()) {
            return input;
        }
        return Character.toUpperCase(input.charAt(0)) + input.substring(1);
    }
}
