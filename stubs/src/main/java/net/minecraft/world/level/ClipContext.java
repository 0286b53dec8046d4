// Stand-in for Minecraft's ClipContext: holds only what the mod calls.
package net.minecraft.world.level;

public final class ClipContext {
    private ClipContext() {
    }

    public enum Fluid {
        NONE
    }
}
