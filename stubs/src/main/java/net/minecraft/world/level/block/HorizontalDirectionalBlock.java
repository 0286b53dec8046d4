// Stand-in for Minecraft's HorizontalDirectionalBlock: holds only what the mod calls.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public final class HorizontalDirectionalBlock {
    private HorizontalDirectionalBlock() {
    }

    public static final EnumProperty<Direction> FACING =
            EnumProperty.create("facing", List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
}
