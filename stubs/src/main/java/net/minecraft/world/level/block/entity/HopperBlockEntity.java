// Stand-in for Minecraft's HopperBlockEntity: holds only what the mod calls (a five-slot container).
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.transfer.item.ContainerOrHandler;

public class HopperBlockEntity extends BlockEntity implements Container {
    private static final BlockEntityType<HopperBlockEntity> TYPE = new BlockEntityType<>(HopperBlockEntity::new, Blocks.HOPPER);
    private final ItemStack[] items = new ItemStack[5];

    public HopperBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Stores the stack as given; Minecraft's hopper also caps it to the slot's stack limit.
        items[slot] = stack;
    }

    /** The container at the position; the stand-in has no item handlers of its own. */
    public static ContainerOrHandler getContainerOrHandlerAt(Level level, BlockPos pos, Direction side) {
        // The side is ignored and entities such as hopper minecarts are not searched.
        return new ContainerOrHandler(level.getBlockEntity(pos) instanceof Container container ? container : null, null);
    }
}
