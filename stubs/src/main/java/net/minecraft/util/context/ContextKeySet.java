// Stand-in for Minecraft's ContextKeySet: holds only what the animalbarns mod calls.
package net.minecraft.util.context;

public record ContextKeySet(String name) {
}
