// Stand-in for NeoForge's TransactionContext: holds only what the animalbarns mod calls. The stand-in commits every change at once.
package net.neoforged.neoforge.transfer.transaction;

public interface TransactionContext {
}
