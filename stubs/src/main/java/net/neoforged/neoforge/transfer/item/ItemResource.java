// Stand-in for NeoForge's ItemResource: holds only what the mod calls.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.ItemStack;

/** An item with its components, without a count. */
public record ItemResource(ItemStack prototype) {
    public static ItemResource of(ItemStack stack) {
        return new ItemResource(stack.copyWithCount(1));
    }

    public ItemStack toStack(int count) {
        return prototype.copyWithCount(count);
    }
}
