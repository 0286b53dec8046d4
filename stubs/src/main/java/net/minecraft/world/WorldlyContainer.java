// Stand-in for Minecraft's WorldlyContainer: holds only what the mod calls.
package net.minecraft.world;

import net.minecraft.core.Direction;

public interface WorldlyContainer extends Container {
    int[] getSlotsForFace(Direction side);
}
