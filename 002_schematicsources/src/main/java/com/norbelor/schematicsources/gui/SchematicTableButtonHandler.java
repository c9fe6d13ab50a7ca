/*
 * Adds a copy button to the schematic table screen. Clicking it collects the mod namespaces used
 * by the table's schematic, splits them into installed and missing mods and puts a text report on
 * the clipboard. The click also sets the shared static timer. The foreground render handler counts
 * that timer down once per gui tick while drawing a fading confirmation, and closing the screen
 * clears it.
 */
package com.norbelor.schematicsources.gui;

import com.norbelor.schematicsources.config.SchematicSourcesConfig;
import com.norbelor.schematicsources.util.ModNameResolver;
import com.norbelor.schematicsources.util.SchematicNbtParser;
import com.simibubi.create.content.schematics.table.SchematicTableScreen;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

@OnlyIn(Dist.CLIENT)
public class SchematicTableButtonHandler {

    /**
     * At 20 gui ticks a second; the last 20 ticks are spent fading out.
     */
    private static final int MESSAGE_DURATION_TICKS = 60; // 3 seconds
    private static int messageTicks = 0;

    // Last gui tick the timer was started or decremented on, so the message timer
    // advances once per gui tick rather than once per rendered frame
    private static int lastGuiTick = -1;

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof SchematicTableScreen screen)) return;

        // With guiLeft 100 and a zero config offset, the button sits at x 325.
        int x = screen.getGuiLeft() + 225 + SchematicSourcesConfig.COPY_BUTTON_X_OFFSET.get();
        int y = screen.getGuiTop() + 23 + SchematicSourcesConfig.COPY_BUTTON_Y_OFFSET.get();

        IconButton copyButton = new IconButton(x, y, AllIcons.I_SCHEMATIC);
        copyButton.withCallback(() -> onCopyClicked(screen));
        copyButton.setToolTip(Component.literal("Copy mod list to clipboard"));

        // Init.Post fires again whenever the screen is re-initialised, such as on a resize, so the
        // button is rebuilt with fresh coordinates.
        event.addListener(copyButton);
    }

    @SubscribeEvent
    public static void onScreenClose(ScreenEvent.Closing event) {
        if (!(event.getScreen() instanceof SchematicTableScreen)) return;
        // Clears the timer so reopening the table does not resume an old message.
        messageTicks = 0;
    }

    @SubscribeEvent
    public static void onScreenRender(ContainerScreenEvent.Render.Foreground event) {
        if (!(event.getContainerScreen() instanceof SchematicTableScreen)) return;
        if (messageTicks <= 0) return;

        // Drive the timer from gui ticks
        int currentTick = net.minecraft.client.Minecraft.getInstance().gui.getGuiTicks();
        // Render fires every frame, so the counter moves only when the gui tick value changes.
        if (currentTick != lastGuiTick) {
            lastGuiTick = currentTick;
            messageTicks--;
        }

        if (messageTicks <= 0) return;

        float fadeStart = 20f;
        // Full opacity until the last 20 ticks, then linear. At 10 ticks, alpha is 0.5, alphaByte
        // 127 and colour 0x7F55FF55.
        float alpha = messageTicks < fadeStart
            ? messageTicks / fadeStart
            : 1.0f;

        int alphaByte = (int)(alpha * 255) & 0xFF;
        int color = (alphaByte << 24) | SchematicSourcesConfig.PresetColor.GREEN.rgb;

        Component msg = Component.literal("Copied to clipboard!");
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        // The foreground pass draws relative to the panel's top-left. This centres the text across
        // x 0..206, and msgY puts it one line plus 2 pixels above the panel.
        int msgX = (206 - mc.font.width(msg)) / 2;
        int msgY = -mc.font.lineHeight - 2;

        event.getGuiGraphics().drawString(mc.font, msg, msgX, msgY, color, true);
    }

    private static void onCopyClicked(SchematicTableScreen screen) {
        var menu = screen.getMenu();

        ItemStack schematicStack = menu.getSlot(1).getItem();
        // Slot 0 is used only when slot 1 is empty.
        if (schematicStack.isEmpty()) schematicStack = menu.getSlot(0).getItem();

        String fileName = schematicStack.get(
            com.simibubi.create.AllDataComponents.SCHEMATIC_FILE
        );

        if (fileName == null || fileName.isEmpty()) return;

        Set<String> namespaces = SchematicNbtParser.extractNamespaces(fileName);
        if (namespaces.isEmpty()) return;

        List<String> installed = new ArrayList<>();
        List<String> missing   = new ArrayList<>();

        // Sorting is by namespace, not by display name, and "minecraft" always counts as
        // installed.
        namespaces.stream().sorted().forEach(namespace -> {
            String displayName = ModNameResolver.resolve(namespace);
            if (namespace.equals("minecraft") || net.neoforged.fml.ModList.get().isLoaded(namespace)) {
                installed.add(displayName);
            } else {
                missing.add(displayName);
            }
        });

        // For namespaces {minecraft, foo} with foo not loaded, this yields the header, "Installed
        // (1):" with one entry, then "Missing (1):" with one entry. The Installed section is
        // always written, even as "Installed (0):".
        StringBuilder sb = new StringBuilder();
        sb.append("=== Schematic Mod Sources ===\n");
        sb.append("\nInstalled (").append(installed.size()).append("):\n");
        installed.forEach(name -> sb.append("  - ").append(name).append("\n"));
        if (!missing.isEmpty()) {
            sb.append("\nMissing (").append(missing.size()).append("):\n");
            missing.forEach(name -> sb.append("  - ").append(name).append("\n"));
        }

        net.minecraft.client.Minecraft.getInstance().keyboardHandler
            .setClipboard(sb.toString().trim());

        messageTicks = MESSAGE_DURATION_TICKS;
        // Syncing the tick here keeps the current tick from counting, so the full 60 ticks run.
        lastGuiTick = net.minecraft.client.Minecraft.getInstance().gui.getGuiTicks();
    }
}
