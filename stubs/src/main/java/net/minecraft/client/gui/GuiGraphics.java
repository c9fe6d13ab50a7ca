// Stand-in for Minecraft's renderer: it keeps what a frame draws, for the stand-in client to print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();

    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawn.add(String.format("\"%s\" at (%d, %d) #%08X", text.getString(), x, y, color));
    }

    public List<String> getDrawn() {
        return drawn;
    }
}
