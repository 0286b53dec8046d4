// Stand-in for Minecraft's Blocks: holds only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    private Blocks() {
    }

    public static final Block AIR = register("air", new Block(new BlockBehaviour.Properties()));
    /**
     * This hopper has no state properties and no ticker, so it never moves items, unlike
     * Minecraft's hopper with its facing and enabled properties.
     */
    public static final Block HOPPER = register("hopper", new BaseEntityBlock(new BlockBehaviour.Properties()) {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new HopperBlockEntity(pos, state);
        }
    });

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), block);
    }
}
