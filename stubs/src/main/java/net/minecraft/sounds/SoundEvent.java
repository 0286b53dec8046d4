// Stand-in for Minecraft's SoundEvent: holds only what the animalbarns mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
