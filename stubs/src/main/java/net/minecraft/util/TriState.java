// Stand-in for Minecraft's TriState: holds only what the mod calls.
package net.minecraft.util;

public enum TriState {
    FALSE, DEFAULT, TRUE
}
