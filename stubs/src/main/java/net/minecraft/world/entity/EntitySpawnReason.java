// Stand-in for Minecraft's EntitySpawnReason: holds only what the mod calls.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    COMMAND, SPAWN_ITEM_USE
}
