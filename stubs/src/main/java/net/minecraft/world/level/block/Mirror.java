// Stand-in for Minecraft's Mirror: holds only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** A mirror turns the directions along its axis around and leaves the others. */
    public Rotation getRotation(Direction direction) {
        boolean alongX = direction.getStepX() != 0;
        boolean alongZ = direction.getStepZ() != 0;
        return (this == FRONT_BACK && alongX) || (this == LEFT_RIGHT && alongZ) ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
