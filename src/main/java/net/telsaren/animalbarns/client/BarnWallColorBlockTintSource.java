package net.telsaren.animalbarns.client;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.telsaren.animalbarns.block.BarnBlockEntity;

/**
 * Tints a placed barn's wall layer by the wall colour of its block entity. A barn with no colour,
 * or a position with no barn entity, is left untinted.
 */
public class BarnWallColorBlockTintSource implements BlockTintSource {
    private static final int UNTINTED = -1;

    @Override
    public int colorInWorld(BlockState state, Level level, BlockPos pos) {
        DyeColor color = level.getBlockEntity(pos) instanceof BarnBlockEntity barn ? barn.getWallColor() : null;
        return color != null ? color.getTextureDiffuseColor() : UNTINTED;
    }
}
