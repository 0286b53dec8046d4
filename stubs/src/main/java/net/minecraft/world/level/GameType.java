// Stand-in for Minecraft's GameType: holds only what the animalbarns mod calls.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL
}
