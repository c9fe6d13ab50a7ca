// Stand-in for Minecraft's text style: a colour and italic; toString() shows them as [#RRGGBB italic].
package net.minecraft.network.chat;

/**
 * Only colour and italic here; Minecraft's Style also keeps bold, underline, font, click and hover
 * events.
 */
public class Style {
    public static final Style EMPTY = new Style(null, null);

    private final Integer color;
    private final Boolean italic;

    private Style(Integer color, Boolean italic) {
        this.color = color;
        this.italic = italic;
    }

    public Style withColor(int rgb) {
        return new Style(rgb, italic);
    }

    public Style withItalic(Boolean italic) {
        return new Style(color, italic);
    }

    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, italic != null ? italic : parent.italic);
    }

    @Override
    public String toString() {
        String style = (color == null ? "" : String.format("#%06X", color))
                + (Boolean.TRUE.equals(italic) ? " italic" : "");
        return style.isEmpty() ? "" : "[" + style.trim() + "]";
    }
}
