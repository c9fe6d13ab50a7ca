// Stand-in for Create's schematic table screen: a 206 by 180 panel over the menu.
package com.simibubi.create.content.schematics.table;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class SchematicTableScreen extends AbstractContainerScreen<SchematicTableMenu> {
    public SchematicTableScreen(SchematicTableMenu menu) {
        super(menu, 206, 180);
    }
}
