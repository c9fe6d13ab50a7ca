/*
 * Adds a mod-sources section to the tooltip of Create schematic items. For a matching item it
 * reads the tooltip mode setting and the Shift state, then adds a Shift hint, a "No data" line, or
 * a sorted list of mod names. The schematic's file name comes from the item's data component. The
 * NBT parser turns that file name into block namespaces, and the name resolver turns each
 * namespace into the text shown.
 */
package com.norbelor.schematicsources.tooltip;

import com.norbelor.schematicsources.config.SchematicSourcesConfig;
import com.norbelor.schematicsources.util.ModNameResolver;
import com.norbelor.schematicsources.util.SchematicNbtParser;
import com.simibubi.create.AllDataComponents;

import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@OnlyIn(Dist.CLIENT)
public class SchematicTooltipHandler {
    private static final String CREATE_SCHEMATIC_ID = "create:schematic";

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        // Check if this is a Create schematic
        String itemId = stack.getItem().builtInRegistryHolder().key().location().toString();
        // The check compares the registry key as text, such as "create:schematic", so every other
        // item returns here with its tooltip left unchanged.
        if (!CREATE_SCHEMATIC_ID.equals(itemId)) {
            return;
        }

        SchematicSourcesConfig.TooltipMode mode = SchematicSourcesConfig.TOOLTIP_MODE.get();
        boolean shiftHeld = Screen.hasShiftDown();

        // In SHIFT_ONLY mode, only show when shift is held
        if (mode == SchematicSourcesConfig.TooltipMode.SHIFT_ONLY && !shiftHeld) {
            // Show a hint that shift reveals more info
            event.getToolTip().add(
                    Component.literal("Hold ").withStyle(ChatFormatting.DARK_GRAY)
                    .append(Component.literal("Shift").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(" to view mod sources")
                            .withStyle(ChatFormatting.DARK_GRAY))
            );
            // Returning here skips the file read, so in SHIFT_ONLY mode the schematic file is
            // parsed only while Shift is held. In ALWAYS mode it is parsed on every tooltip event
            // for a schematic.
            return;
        }

        // Get the schematic file name from the item component
        String fileName = stack.get(AllDataComponents.SCHEMATIC_FILE);

        if (fileName == null || fileName.isEmpty()) {
            appendNoData(event);
            return;
        }

        // Parse the file and extract namespaces
        Set<String> namespaces = SchematicNbtParser.extractNamespaces(fileName);

        // An empty set stands for several cases: a missing, unreadable or rejected file, or a
        // palette with no namespaced names. All of them show the same "No data" line.
        if (namespaces.isEmpty()) {
            appendNoData(event);
            return;
        }

        // Append the tooltip section
        event.getToolTip().add(Component.empty());
        event.getToolTip().add(
                Component.literal("Mod Sources:").withStyle(ChatFormatting.GOLD)
        );

        // Sorting runs on the raw namespaces before they are resolved, so the order follows ids
        // rather than display names. For example, "create" is listed before "minecraft" whatever
        // their display names are.
        namespaces.stream()
                .sorted()
                .map(ModNameResolver::resolve)
                .forEach(displayName -> event.getToolTip().add(
                        Component.literal("  • ").withStyle(ChatFormatting.DARK_GRAY)
                                .append(Component.literal(displayName)
                                        .withStyle(ChatFormatting.AQUA))
                ));
    }

    private static void appendNoData(ItemTooltipEvent event) {
        event.getToolTip().add(Component.empty());
        event.getToolTip().add(
                Component.literal("Mod Sources: ")
                        .withStyle(ChatFormatting.GOLD)
                        .append(Component.literal("No data")
                                .withStyle(ChatFormatting.DARK_GRAY))
        );
    }
}
