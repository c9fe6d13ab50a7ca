// Stand-in for Create's item data components: the schematic item's file name.
package com.simibubi.create;

import net.minecraft.core.component.DataComponentType;

public class AllDataComponents {
    public static final DataComponentType<String> SCHEMATIC_FILE = new DataComponentType<>();
}
