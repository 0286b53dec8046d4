// Stand-in for Minecraft's ContextKey: holds only what the mod calls.
package net.minecraft.util.context;

public record ContextKey<T>(String name) {
}
