// Stand-in for Minecraft's Item: holds only what the mod calls.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.ItemAbility;

public class Item implements ItemLike {
    final Map<DataComponentType<?>, Object> components;
    /**
     * Stack size and durability are plain fields here, not components, so they never show among a
     * stack's components, unlike Minecraft's max stack size and max damage components.
     */
    final int maxStackSize;
    final int maxDamage;
    private final Set<ItemAbility> abilities;
    private final String descriptionId;

    public Item(Item.Properties properties) {
        if (properties.id == null) throw new IllegalStateException("Item id not set");
        this.components = Map.copyOf(properties.components);
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.abilities = Set.copyOf(properties.abilities);
        this.descriptionId = (properties.blockPrefix ? "block." : "item.")
                + properties.id.location().namespace() + "." + properties.id.location().path();
    }

    @Override
    public Item asItem() {
        return this;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public boolean canPerformAction(ItemStack stack, ItemAbility ability) {
        return abilities.contains(ability);
    }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag flag) {
    }

    /** The block the player looks at within reach, or a miss at the end of the reach. */
    protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) {
        // The fluid mode is ignored and the reach is fixed at 4.5, where Minecraft uses the
        // player's block interaction range and honours the fluid setting.
        return level.clip(player.getEyePosition(), player.getLookAngle(), 4.5);
    }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        int maxStackSize = 64;
        int maxDamage;
        final Set<ItemAbility> abilities = new HashSet<>();
        boolean blockPrefix;
        ResourceKey<Item> id;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            blockPrefix = true;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties durability(int damage) {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }

        public Properties abilities(ItemAbility... granted) {
            abilities.addAll(List.of(granted));
            return this;
        }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }
}
