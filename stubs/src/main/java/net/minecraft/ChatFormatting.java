// Stand-in for Minecraft's text formats: the colours that the mods use.
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA),
    DARK_GRAY(0x555555),
    GOLD(0xFFAA00),
    AQUA(0x55FFFF);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
