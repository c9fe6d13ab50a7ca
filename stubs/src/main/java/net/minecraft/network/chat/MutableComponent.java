// Stand-in for Minecraft's text component: text, a style and appended parts, each part inheriting
// the colour and italic that it does not set. toString() shows each part with its style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return withStyle(Style.EMPTY.withColor(format.getColor()));
    }

    public MutableComponent withStyle(Style style) {
        this.style = style.applyTo(this.style);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder string = new StringBuilder(text);
        siblings.forEach(sibling -> string.append(sibling.getString()));
        return string.toString();
    }

    private String styled(Style parent) {
        Style applied = style.applyTo(parent);
        StringBuilder string = new StringBuilder(text.isEmpty() ? "" : applied + text);
        siblings.forEach(sibling -> string.append(((MutableComponent) sibling).styled(applied)));
        return string.toString();
    }

    @Override
    public String toString() {
        return styled(Style.EMPTY);
    }
}
