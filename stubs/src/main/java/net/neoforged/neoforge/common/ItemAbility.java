// Stand-in for NeoForge's ItemAbility: holds only what the mod calls.
package net.neoforged.neoforge.common;

public record ItemAbility(String name) {
}
