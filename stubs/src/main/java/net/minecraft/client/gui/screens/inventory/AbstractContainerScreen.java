// Stand-in for Minecraft's container screen: a menu and a panel centred in the window.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;

public abstract class AbstractContainerScreen<T> extends Screen {
    private final T menu;
    private final int leftPos;
    private final int topPos;

    protected AbstractContainerScreen(T menu, int imageWidth, int imageHeight) {
        this.menu = menu;
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    public T getMenu() {
        return menu;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }
}
