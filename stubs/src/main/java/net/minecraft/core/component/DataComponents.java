// Stand-in for Minecraft's DataComponents: holds only what the mod calls.
package net.minecraft.core.component;

import net.minecraft.world.item.component.BlockItemStateProperties;

public final class DataComponents {
    private DataComponents() {
    }

    /** Marks a weapon; the value is the durability one attack costs. */
    public static final DataComponentType<Integer> WEAPON = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<BlockItemStateProperties> BLOCK_STATE = DataComponentType.<BlockItemStateProperties>builder().build();
}
