// Stand-in for Minecraft's CreativeModeTab: holds only what the mod calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public final class CreativeModeTab {
    private final List<ItemStack> displayItems = new ArrayList<>();

    /** The stacks the tab lists, filled when the loader builds the tab's contents. */
    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }
}
