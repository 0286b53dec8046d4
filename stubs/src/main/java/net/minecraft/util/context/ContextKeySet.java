// Stand-in for Minecraft's ContextKeySet: holds only what the mod calls.
package net.minecraft.util.context;

public record ContextKeySet(String name) {
}
