// Stand-in for Minecraft's Player: holds only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A survival player. Messages sent to it are kept in order. */
public class Player extends LivingEntity {
    /** Ticks from an attack until the next one is at full strength. */
    private static final float ATTACK_DELAY_TICKS = 10.0f;

    private final Inventory inventory = new Inventory();
    private final List<Component> overlayMessages = new ArrayList<>();
    private final List<Component> systemMessages = new ArrayList<>();
    private long attackStrengthResetAt;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
        attackStrengthResetAt = level.getGameTime();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    public void sendSystemMessage(Component message) {
        systemMessages.add(message);
    }

    public List<Component> getOverlayMessages() {
        return overlayMessages;
    }

    public List<Component> getSystemMessages() {
        return systemMessages;
    }

    public float getAttackStrengthScale(float partialTick) {
        return Math.min(1.0f, (level().getGameTime() - attackStrengthResetAt + partialTick) / ATTACK_DELAY_TICKS);
    }

    public void resetOnlyAttackStrengthTicker() {
        attackStrengthResetAt = level().getGameTime();
    }

    public float getLuck() {
        return 0.0f;
    }

    /** Throws the stack from the player's eyes into the level. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity entity = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }
}
