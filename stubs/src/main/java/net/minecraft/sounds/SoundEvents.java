// Stand-in for Minecraft's SoundEvents: holds only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    private SoundEvents() {
    }

    public static final SoundEvent PLAYER_ATTACK_STRONG = new SoundEvent(Identifier.withDefaultNamespace("entity.player.attack.strong"));
    public static final SoundEvent PLAYER_ATTACK_WEAK = new SoundEvent(Identifier.withDefaultNamespace("entity.player.attack.weak"));
}
