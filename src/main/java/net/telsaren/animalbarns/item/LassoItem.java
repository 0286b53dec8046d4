/*
 * A lasso captures adult animals of one species into stack components (species and count) and
 * releases them one at a time on use. Capture and release both go through `mutateOneLasso`, so
 * stacked lassos are split and only one copy changes. All world changes happen on the server; the
 * client returns early.
 */
package net.telsaren.animalbarns.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.telsaren.animalbarns.AnimalBarnsMod;

public class LassoItem extends Item {
    /**
     * Set to the largest int, so the full-lasso check only triggers when the count already holds
     * that value.
     */
    public static final int MAX_CAPTURED = Integer.MAX_VALUE;

    public LassoItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * A single lasso is changed in place. For a larger stack, one lasso is split off, changed, and
     * put into the inventory or dropped if there is no room. The shrunk original is returned, so a
     * stack of 3 leaves 2 unchanged lassos in hand plus one changed lasso.
     */
    public static ItemStack mutateOneLasso(ItemStack stack, Player player, Consumer<ItemStack> mutator) {
        if (stack.getCount() == 1) {
            mutator.accept(stack);
            return stack;
        }

        ItemStack single = stack.split(1);
        mutator.accept(single);
        if (!player.getInventory().add(single)) {
            player.drop(single, false);
        }

        return stack;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // The client reports success without checks; the server decides and applies the capture.
        if (player.level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // PASS lets other interactions handle non-animals and dead targets.
        if (!(target instanceof Animal animal) || !animal.isAlive()) {
            return InteractionResult.PASS;
        }

        if (animal.isBaby()) {
            player.sendOverlayMessage(Component.translatable("item.animalbarns.lasso.baby"));
            return InteractionResult.FAIL;
        }

        EntityType<?> targetType = animal.getType();
        EntityType<?> heldSpecies = stack.get(AnimalBarnsMod.CAPTURED_SPECIES.get());
        int heldCount = stack.getOrDefault(AnimalBarnsMod.CAPTURED_COUNT.get(), 0);

        // A lasso holds one species at a time; an empty lasso has no species and accepts any.
        if (heldSpecies != null && heldSpecies != targetType) {
            player.sendOverlayMessage(Component.translatable("item.animalbarns.lasso.wrong_species"));
            return InteractionResult.FAIL;
        }

        if (heldCount >= MAX_CAPTURED) {
            player.sendOverlayMessage(Component.translatable("item.animalbarns.lasso.full"));
            return InteractionResult.FAIL;
        }

        // The animal is removed before the stack is updated. `heldCount` was read beforehand, so
        // the new count is the old one plus one.
        animal.discard();

        ItemStack result = LassoItem.mutateOneLasso(stack, player, single -> {
            single.set(AnimalBarnsMod.CAPTURED_SPECIES.get(), targetType);
            single.set(AnimalBarnsMod.CAPTURED_COUNT.get(), heldCount + 1);
        });

        return InteractionResult.SUCCESS.heldItemTransformedTo(result);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        EntityType<?> species = stack.get(AnimalBarnsMod.CAPTURED_SPECIES.get());
        int heldCount = stack.getOrDefault(AnimalBarnsMod.CAPTURED_COUNT.get(), 0);

        // Checked before the side test so both client and server pass on an empty lasso.
        if (species == null || heldCount <= 0) {
            return InteractionResult.PASS;
        }

        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // Ignoring fluids means aiming at water targets the block behind it. With a block hit, the
        // animal appears at the bottom centre of the space next to the hit face; otherwise it
        // appears 2 blocks ahead of the player's feet along the look direction.
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE);
        Vec3 releasePos = hit.getType() == HitResult.Type.BLOCK
                ? Vec3.atBottomCenterOf(hit.getBlockPos().relative(hit.getDirection()))
                : player.position().add(player.getLookAngle().scale(2.0));

        Entity entity = species.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        // Nothing is consumed when the entity cannot be created.
        if (entity == null) {
            return InteractionResult.FAIL;
        }

        // The released animal faces the player's yaw with zero pitch.
        entity.snapTo(releasePos.x, releasePos.y, releasePos.z, player.getYRot(), 0.0f);
        level.addFreshEntity(entity);

        ItemStack result = LassoItem.mutateOneLasso(stack, player, single -> {
            int remaining = heldCount - 1;
            // Releasing the last animal clears the species, so the lasso can capture any species
            // again.
            if (remaining <= 0) {
                single.set(AnimalBarnsMod.CAPTURED_SPECIES.get(), null);
                single.set(AnimalBarnsMod.CAPTURED_COUNT.get(), 0);
            } else {
                single.set(AnimalBarnsMod.CAPTURED_COUNT.get(), remaining);
            }
        });

        return InteractionResult.SUCCESS.heldItemTransformedTo(result);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag flag) {
        EntityType<?> species = stack.get(AnimalBarnsMod.CAPTURED_SPECIES.get());
        int count = stack.getOrDefault(AnimalBarnsMod.CAPTURED_COUNT.get(), 0);

        // Same rule as the barn item: both a species and a positive count are required for the
        // filled tooltip.
        if (species != null && count > 0) {
            builder.accept(Component.translatable("item.animalbarns.lasso.tooltip", species.getDescription(), count));
        } else {
            builder.accept(Component.translatable("item.animalbarns.lasso.tooltip.empty"));
        }
    }
}
