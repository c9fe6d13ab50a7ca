/*
 * Adds a "Mod Sources" section to the tooltips of Create schematic items on the client. For each
 * tooltip event it checks the item id and compares the configured tooltip mode with the Shift key.
 * It then reads the schematic file name from the stack's data component and asks
 * SchematicNbtParser for the namespaces used. Each namespace is listed in sorted order under its
 * resolved name, coloured by whether it is loaded. A missing file name or an empty namespace set
 * both end in appendNoData.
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
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@OnlyIn(Dist.CLIENT)
public class SchematicTooltipHandler {

    /**
     * Compared against the full registry id, namespace included, so an item with the same path
     * from another namespace is ignored.
     */
    private static final String CREATE_SCHEMATIC_ID = "create:schematic";

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        // Only add tooltip for Create Schematic items
        String itemId = stack.getItem().builtInRegistryHolder().key().location().toString();
        // Every other item leaves the tooltip untouched.
        if (!CREATE_SCHEMATIC_ID.equals(itemId)) {
            return;
        }

        // Check if mod sources info should be shown
        SchematicSourcesConfig.TooltipMode mode = SchematicSourcesConfig.TOOLTIP_MODE.get();
        boolean shiftHeld = Screen.hasShiftDown();

        // Only SHIFT_ONLY is checked here, so any other mode shows the list whether or not Shift
        // is held.
        if (mode == SchematicSourcesConfig.TooltipMode.SHIFT_ONLY && !shiftHeld) {
            event.getToolTip().add(
                Component.literal("Hold ").withStyle(ChatFormatting.DARK_GRAY)
                    .append(Component.literal("Shift").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(" to view mod sources").withStyle(ChatFormatting.DARK_GRAY))
            );
            return;
        }

        // Get the schematic filename from the item's DataComponent
        String fileName = stack.get(AllDataComponents.SCHEMATIC_FILE);

        // The component is absent on stacks with no schematic file set, which gives null here.
        if (fileName == null || fileName.isEmpty()) {
            appendNoData(event);
            return;
        }

        // Parse the .nbt file for namespace information
        Set<String> namespaces = SchematicNbtParser.extractNamespaces(fileName);

        // An empty set is shown exactly like a missing file name.
        if (namespaces.isEmpty()) {
            appendNoData(event);
            return;
        }

        // Get colors from config for mod status indicators
        int installedRgb = SchematicSourcesConfig.getInstalledColor();
        int missingRgb = SchematicSourcesConfig.getMissingColor();

        // Build the tooltip — just mod name + status
        event.getToolTip().add(Component.empty());
        event.getToolTip().add(
            Component.literal("Mod Sources:").withStyle(ChatFormatting.GOLD)
        );

        // Sort namespaces alphabetically for consistent display
        namespaces.stream()
            .sorted()
            .forEach(namespace -> {
                String displayName = ModNameResolver.resolve(namespace);
                // "minecraft" counts as installed without a ModList lookup, so it is never marked
                // Missing.
                boolean installed = namespace.equals("minecraft") || ModList.get().isLoaded(namespace);

                if (installed) {
                    // Installed mods: color-coded with simple bullet
                    event.getToolTip().add(
                        Component.literal("  • ").withStyle(ChatFormatting.DARK_GRAY)
                            .append(Component.literal(displayName)
                                .withStyle(Style.EMPTY.withColor(installedRgb)))
                    );
                } else {
                    // Missing mods: color and italic with (Missing) suffix
                    event.getToolTip().add(
                        Component.literal("  • ").withStyle(ChatFormatting.DARK_GRAY)
                            .append(Component.literal(displayName + " (Missing)")
                                .withStyle(Style.EMPTY.withColor(missingRgb).withItalic(true)))
                    );
                }
            });
    }

    /**
     * Adds the same blank spacer line and gold heading as the full list, so both outcomes look
     * alike.
     */
    private static void appendNoData(ItemTooltipEvent event) {
        event.getToolTip().add(Component.empty());
        event.getToolTip().add(
            Component.literal("Mod Sources: ").withStyle(ChatFormatting.GOLD)
                .append(Component.literal("No data").withStyle(ChatFormatting.DARK_GRAY))
        );
    }
}
