// Stand-in for Minecraft's SoundType: holds only what the mod calls.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType WOOD = new SoundType();

    private SoundType() {
    }
}
