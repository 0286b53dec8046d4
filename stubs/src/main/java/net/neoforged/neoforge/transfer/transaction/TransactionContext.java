// Stand-in for NeoForge's TransactionContext: holds only what the mod calls. The stand-in commits every change at once.
package net.neoforged.neoforge.transfer.transaction;

public interface TransactionContext {
}
