// Stand-in for Minecraft's HolderLookup: holds only what the mod calls.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
