// Stand-in for Minecraft's BlockTintSource: holds only what the mod calls.
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockTintSource {
    /** The ARGB tint of the placed block; -1 leaves it untinted. */
    int colorInWorld(BlockState state, Level level, BlockPos pos);
}
