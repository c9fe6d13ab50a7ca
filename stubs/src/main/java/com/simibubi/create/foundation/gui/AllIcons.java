// Stand-in for Create's gui icons.
package com.simibubi.create.foundation.gui;

public class AllIcons {
    public static final AllIcons I_SCHEMATIC = new AllIcons();
}
