// Stand-in for Create's 18 by 18 icon button: a click inside it runs its callback.
package com.simibubi.create.foundation.gui.widget;

import com.simibubi.create.foundation.gui.AllIcons;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class IconButton implements GuiEventListener {
    private final int x;
    private final int y;
    private Runnable callback = () -> { };
    private Component toolTip;

    public IconButton(int x, int y, AllIcons icon) {
        this.x = x;
        this.y = y;
    }

    public void withCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setToolTip(Component toolTip) {
        this.toolTip = toolTip;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Any button number clicks here, while Minecraft's widgets by default answer only the left
        // button.
        boolean inside = mouseX >= x && mouseY >= y && mouseX < x + 18 && mouseY < y + 18;
        if (inside) {
            callback.run();
        }
        return inside;
    }

    @Override
    public String toString() {
        return "icon button at (" + x + ", " + y + "), 18x18, tooltip: " + toolTip;
    }
}
