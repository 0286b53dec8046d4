// Stand-in for Minecraft's BlockState: holds only what the mod calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

/** A block with a value for each of its properties. */
public record BlockState(Block getBlock, Map<Property<?>, Comparable<?>> values) {
    /**
     * Any value is stored, even one the property does not allow, and a new record comes back each
     * time; Minecraft rejects disallowed values and returns one shared state, so states there
     * compare with ==.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property.getName() + " on " + getBlock);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(getBlock, changed);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property.getName() + " on " + getBlock);
        return (T) values.get(property);
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    public BlockState rotate(Rotation rotation) {
        return getBlock.rotate(this, rotation);
    }

    public BlockState mirror(Mirror mirror) {
        return getBlock.mirror(this, mirror);
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return getBlock.useItemOn(stack, this, level, hitResult.getBlockPos(), player, hand, hitResult);
    }

    public void attack(Level level, BlockPos pos, Player player) {
        getBlock.attack(this, level, pos, player);
    }
}
