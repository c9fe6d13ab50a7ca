// Stand-in for Create's schematic table menu: slot 0 and slot 1.
package com.simibubi.create.content.schematics.table;

import java.util.List;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SchematicTableMenu {
    private final List<Slot> slots;

    public SchematicTableMenu(ItemStack slot0, ItemStack slot1) {
        // Only the two table slots, with no player inventory slots.
        slots = List.of(new Slot(slot0), new Slot(slot1));
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }
}
