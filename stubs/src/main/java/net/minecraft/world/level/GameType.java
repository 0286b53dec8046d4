// Stand-in for Minecraft's GameType: holds only what the mod calls.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL
}
