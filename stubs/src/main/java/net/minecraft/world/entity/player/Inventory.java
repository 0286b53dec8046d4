// Stand-in for Minecraft's Inventory: holds only what the mod calls (the 36 main slots).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.VanillaContainerWrapper;

public class Inventory implements net.minecraft.world.Container {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /** Adds the whole stack, or nothing when it does not all fit. */
    public boolean add(ItemStack stack) {
        int room = 0;
        for (ItemStack present : items) {
            if (present.isEmpty()) room += stack.getMaxStackSize();
            else if (ItemStack.isSameItemSameComponents(present, stack)) room += stack.getMaxStackSize() - present.getCount();
        }
        // When the room falls short, nothing is moved, unlike Minecraft, which puts in as much as
        // fits.
        if (room < stack.getCount()) return false;
        VanillaContainerWrapper.of(this).insert(ItemResource.of(stack), stack.getCount(), null);
        stack.setCount(0);
        return true;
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
        items[slot] = stack;
    }
}
