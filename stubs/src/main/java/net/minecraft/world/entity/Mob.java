// Stand-in for Minecraft's Mob: holds only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class Mob extends LivingEntity {
    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Ticks between ambient sounds at the least. */
    public int getAmbientSoundInterval() {
        return 80;
    }

    protected @Nullable SoundEvent getAmbientSound() {
        return getType().sound("ambient");
    }
}
