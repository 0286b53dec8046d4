// Stand-in for NeoForge's ItemUtil: holds only what the mod calls.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

import org.jspecify.annotations.Nullable;

public final class ItemUtil {
    private ItemUtil() {
    }

    /** Inserts the stack and returns what did not fit. The stand-in does not simulate, so simulate must be false. */
    public static ItemStack insertItemReturnRemaining(ResourceHandler<ItemResource> handler, ItemStack stack, boolean simulate,
                                                     @Nullable TransactionContext transaction) {
        if (simulate) throw new UnsupportedOperationException("The stand-in does not simulate inserts");
        if (stack.isEmpty()) return stack;
        int inserted = handler.insert(ItemResource.of(stack), stack.getCount(), transaction);
        return stack.copyWithCount(stack.getCount() - inserted);
    }
}
