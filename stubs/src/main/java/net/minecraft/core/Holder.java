// Stand-in for Minecraft's Holder: holds only what the mod calls.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

/** A registered value together with its id. */
public record Holder<T>(Identifier id, T value) {
}
