// Stand-in for NeoForge's VanillaContainerWrapper: holds only what the mod calls.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

import org.jspecify.annotations.Nullable;

public class VanillaContainerWrapper implements ResourceHandler<ItemResource> {
    private final Container container;

    protected VanillaContainerWrapper(Container container) {
        this.container = container;
    }

    public static ResourceHandler<ItemResource> of(Container container) {
        return new VanillaContainerWrapper(container);
    }

    protected int[] slots() {
        int[] slots = new int[container.getContainerSize()];
        for (int i = 0; i < slots.length; i++) slots[i] = i;
        return slots;
    }

    /** Tops up stacks of the same item first, then fills empty slots. */
    @Override
    public int insert(ItemResource resource, int amount, @Nullable TransactionContext transaction) {
        // The stub ignores the transaction and writes straight to the container, so nothing rolls
        // back, unlike NeoForge.
        int left = amount;
        for (boolean emptySlots : new boolean[]{false, true}) {
            for (int slot : slots()) {
                ItemStack present = container.getItem(slot);
                if (left <= 0 || present.isEmpty() != emptySlots) continue;
                if (!emptySlots && !ItemStack.isSameItemSameComponents(present, resource.prototype())) continue;
                // Only the item's own stack limit caps a slot here, while NeoForge also applies
                // the container's limit and its placement check.
                int room = resource.prototype().getMaxStackSize() - present.getCount();
                int moved = Math.min(room, left);
                if (moved <= 0) continue;
                container.setItem(slot, resource.toStack(present.getCount() + moved));
                left -= moved;
            }
        }
        return amount - left;
    }
}
