// Stand-in for NeoForge's ResourceHandler: holds only what the mod calls.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

import org.jspecify.annotations.Nullable;

public interface ResourceHandler<T> {
    /** Inserts up to the amount of the resource and returns how much went in. */
    int insert(T resource, int amount, @Nullable TransactionContext transaction);
}
