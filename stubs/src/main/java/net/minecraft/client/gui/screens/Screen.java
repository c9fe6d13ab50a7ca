// Stand-in for Minecraft's screen, in a window 480 by 270 gui units. The Shift key is set by the
// stand-in client; a click goes to the first widget that takes it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;

public class Screen {
    public static boolean shiftDown;

    public final int width = 480;
    public final int height = 270;
    private final List<GuiEventListener> children = new ArrayList<>();

    public static boolean hasShiftDown() {
        return shiftDown;
    }

    public List<GuiEventListener> children() {
        return children;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return children.stream().anyMatch(child -> child.mouseClicked(mouseX, mouseY, button));
    }
}
