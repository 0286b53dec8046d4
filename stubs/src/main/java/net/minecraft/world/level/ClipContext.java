// Stand-in for Minecraft's ClipContext: holds only what the animalbarns mod calls.
package net.minecraft.world.level;

public final class ClipContext {
    private ClipContext() {
    }

    public enum Fluid {
        NONE
    }
}
