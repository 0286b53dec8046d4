// Stand-in for Minecraft's SoundSource: holds only what the animalbarns mod calls.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL, PLAYERS
}
