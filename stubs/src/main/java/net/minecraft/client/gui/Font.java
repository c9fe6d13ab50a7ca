// Stand-in for Minecraft's font renderer: every character is 6 wide and a line 9 high.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int lineHeight = 9;

    public int width(FormattedText text) {
        return text.getString().length() * 6;
    }
}
