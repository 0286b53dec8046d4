/*
 * Implements a barn block that stores a count of a single animal species in its BarnBlockEntity,
 * with a facing and a wood type in its block state. Right-clicks are dispatched by held item: a
 * lasso withdraws animals, an animal spawn egg adds them, then the produce handlers in
 * PRODUCE_INTERACTIONS are tried in order, and breeding comes last. Left-clicks deposit a lasso's
 * animals or, with a weapon, kill one stored animal for its loot. Most handlers create a throwaway
 * entity of the stored species at the barn's centre and use it to build loot-table contexts or
 * look up sounds, so no mob is ever added to the world. The server-side ticker rolls egg and scute
 * loot once per stored animal on a random deadline, pushes the drops into a container below if
 * there is one, and plays ambient sounds. Species, count, cooldowns, deadlines and the ambient
 * timer all live on the block entity, so every handler here is static and reads or writes that
 * shared state.
 */
package net.telsaren.animalbarns.block;

import com.mojang.serialization.MapCodec;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.LongConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ContainerOrHandler;
import net.neoforged.neoforge.transfer.item.ItemUtil;
import net.neoforged.neoforge.transfer.item.VanillaContainerWrapper;
import net.neoforged.neoforge.transfer.item.WorldlyContainerWrapper;
import net.telsaren.animalbarns.AnimalBarnsMod;
import net.telsaren.animalbarns.item.LassoItem;

import org.jspecify.annotations.Nullable;

/**
 * The block itself keeps only FACING and WOOD; each gameplay rule is a static helper that is
 * handed the BarnBlockEntity at the clicked position.
 */
public class BarnBlock extends BaseEntityBlock {
    /**
     * simpleCodec builds the codec from the block properties alone, because nothing else about a
     * barn needs to be serialized at the block level.
     */
    public static final MapCodec<BarnBlock> CODEC = simpleCodec(BarnBlock::new);
    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;
    /**
     * Placement starts from the default state, so a barn placed through getStateForPlacement stays
     * SPRUCE unless other code sets this property.
     */
    public static final EnumProperty<BarnWoodType> WOOD = EnumProperty.create("wood", BarnWoodType.class);

    @Override
    protected MapCodec<? extends BarnBlock> codec() {
        return CODEC;
    }

    public BarnBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // setValue here only works because createBlockStateDefinition registers both FACING and
        // WOOD; a property missing from the definition would throw when the state is built.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.SOUTH)
                .setValue(WOOD, BarnWoodType.SPRUCE));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos worldPosition, BlockState blockState) {
        // Each barn position gets its own BarnBlockEntity, which holds the species, the count and
        // every timer the handlers below read.
        return new BarnBlockEntity(worldPosition, blockState);
    }
// Needed for ticking
    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(
            Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns null unless the type is the barn's block entity type, so the
        // ticker only ever sees barns.
        return createTickerHelper(type, AnimalBarnsMod.BARN_BLOCK_ENTITY.get(),
                (tickLevel, tickPos, tickState, tickBarn) -> tick(tickLevel, tickPos, tickState, tickBarn));
    }
// Face the placing player.
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // getHorizontalDirection is the way the player is looking, so its opposite turns the front
        // toward them: a player looking north places a barn facing SOUTH.
        return this.defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite());
    }
// Rotate the facing.
    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Only FACING changes; for example, CLOCKWISE_90 turns a north-facing barn to east, and
        // WOOD is untouched.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }
// Same as above
    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirror.getRotation gives the rotation that maps the current facing onto its mirror
        // image, so mirroring reuses rotate instead of editing FACING directly.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }
// Declare wood and facing
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be declared here before the constructor's default state can set
        // them.
        builder.add(FACING, WOOD);
    }

    /**
     * The order of the checks matters: a lasso or spawn egg never reaches the produce handlers,
     * and breeding runs only after every produce handler has passed, so wheat on a cow barn falls
     * through to breed.
     */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                          BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // PASS when there is no barn entity lets the game carry on with the item's normal use.
        if (!(level.getBlockEntity(pos) instanceof BarnBlockEntity barn)) {
            return InteractionResult.PASS;
        } else if (stack.getItem() instanceof LassoItem) {
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            // The client returns SUCCESS right away while only the server moves animals; sneaking
            // (secondary use) withdraws as many as fit, otherwise exactly one.
            return withdraw(stack, barn, player, player.isSecondaryUseActive());
        } else if (stack.getItem() instanceof SpawnEggItem) {
            return spawnEggDeposit(stack, barn, level, player);
        } else {
            for (ProduceInteraction interaction : PRODUCE_INTERACTIONS) {
                InteractionResult result = interaction.tryApply(barn, level, pos, player, stack);
                if (result != InteractionResult.PASS) return result;
            }
            return breed(stack, barn, level, player);
        }
    }

    /**
     * Called only from attack, so it sets the main hand itself instead of returning an
     * InteractionResult. A lasso with no captured species does nothing.
     */
    private static void deposit(ItemStack stack, BarnBlockEntity barn, Player player, boolean wholeBatch) {

        EntityType<?> heldSpecies = stack.get(AnimalBarnsMod.CAPTURED_SPECIES.get());
        if (heldSpecies == null) return;

        EntityType<?> barnSpecies = barn.getStoredSpecies();
        // An empty barn (species null) accepts any species; otherwise the species must match
        // exactly.
        if (barnSpecies != null && barnSpecies != heldSpecies) {
            player.sendOverlayMessage(Component.translatable("block.animalbarns.barn.wrong_species"));
            return;
        }

        int heldCount = stack.getOrDefault(AnimalBarnsMod.CAPTURED_COUNT.get(), 0);
        // Sneaking moves the whole held count, otherwise one animal.
        int amount = wholeBatch ? heldCount : 1;

        // The sum is taken as a long so it cannot wrap. For example, 2147483640 stored plus 10
        // held gives 2147483650, which triggers the warning and is then clamped to 2147483647,
        // while the lasso still gives up all 10.
        long newCount = (long) barn.getCount() + amount;
        if (newCount > Integer.MAX_VALUE) {
            player.sendSystemMessage(Component.translatable("block.animalbarns.barn.overflow"));
        }
        barn.setStoredSpecies(heldSpecies, (int) Math.min(newCount, Integer.MAX_VALUE));

        // For example, with 5 held, a single deposit leaves 4 and keeps the species on the lasso,
        // while a whole-batch deposit leaves 0, which clears the species so the lasso reads as
        // empty.
        int remaining = heldCount - amount;
        // mutateOneLasso receives a callback that rewrites the captured components on a single
        // lasso, and its returned stack becomes the new main-hand item.
        ItemStack result = LassoItem.mutateOneLasso(stack, player,
                single -> {
                    single.set(AnimalBarnsMod.CAPTURED_SPECIES.get(), remaining <= 0 ? null : heldSpecies);
                    // Math.max keeps the stored count from going negative.
                    single.set(AnimalBarnsMod.CAPTURED_COUNT.get(), Math.max(remaining, 0));
                });
        // Main hand because attack took the lasso from getMainHandItem.
        player.setItemInHand(InteractionHand.MAIN_HAND, result);
    }

    private static InteractionResult withdraw(ItemStack stack, BarnBlockEntity barn, Player player, boolean wholeBatch) {

        EntityType<?> barnSpecies = barn.getStoredSpecies();
        // An empty barn is reported whether the species is unset or the count has reached zero.
        if (barnSpecies == null || barn.getCount() <= 0) {
            player.sendOverlayMessage(Component.translatable("block.animalbarns.barn.empty"));
            return InteractionResult.FAIL;
        }

        EntityType<?> heldSpecies = stack.get(AnimalBarnsMod.CAPTURED_SPECIES.get());
        // An empty lasso can take any species; a loaded one only the same species.
        if (heldSpecies != null && heldSpecies != barnSpecies) {
            player.sendOverlayMessage(Component.translatable("block.animalbarns.barn.wrong_species"));
            return InteractionResult.FAIL;
        }

        int heldCount = stack.getOrDefault(AnimalBarnsMod.CAPTURED_COUNT.get(), 0);
        // headroom is how many more animals the lasso's int count can hold before it would
        // overflow.
        int headroom = Integer.MAX_VALUE - heldCount;
        if (headroom <= 0) {
            player.sendOverlayMessage(Component.translatable("item.animalbarns.lasso.full"));
            return InteractionResult.FAIL;
        }

        // For example, with 7 stored and 3 held, sneaking takes min(7, MAX-3) = 7, leaving the
        // barn at 0 and the lasso at 10; without sneaking it takes 1, leaving 6 in the barn.
        int withdrawnCount = Math.min(barn.getCount(), wholeBatch ? headroom : 1);
        int remainingCount = barn.getCount() - withdrawnCount;
        // Clearing the species once the barn is emptied is what lets deposit and spawnEggDeposit
        // accept a new species next time.
        barn.setStoredSpecies(remainingCount <= 0 ? null : barnSpecies, remainingCount);

        int newHeldCount = heldCount + withdrawnCount;
        ItemStack result = LassoItem.mutateOneLasso(stack, player,
                single -> {
                    single.set(AnimalBarnsMod.CAPTURED_SPECIES.get(), barnSpecies);
                    single.set(AnimalBarnsMod.CAPTURED_COUNT.get(), newHeldCount);
                });
        // heldItemTransformedTo hands the changed lasso back through the interaction result, which
        // then replaces the held item.
        return InteractionResult.SUCCESS.heldItemTransformedTo(result);
    }

    private static InteractionResult spawnEggDeposit(ItemStack stack, BarnBlockEntity barn, Level level, Player player) {

        // An egg with no entity type passes on to normal item use.
        EntityType<?> eggSpecies = SpawnEggItem.getType(stack);
        if (eggSpecies == null) return InteractionResult.PASS;

        // The throwaway entity is only used to test whether the egg makes an Animal; eggs for
        // non-animals return PASS on both sides, so they keep their normal spawning behaviour.
        Entity entity = eggSpecies.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        if (!(entity instanceof Animal)) return InteractionResult.PASS;
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        EntityType<?> barnSpecies = barn.getStoredSpecies();
        if (barnSpecies != null && barnSpecies != eggSpecies) {
            player.sendOverlayMessage(Component.translatable("block.animalbarns.barn.wrong_species"));
            return InteractionResult.FAIL;
        }

        // Sneaking deposits one animal per egg in the whole stack, for example 16 eggs for 16
        // animals; otherwise it deposits one.
        int amount = player.isSecondaryUseActive() ? stack.getCount() : 1;

        // Same long sum and clamp as in deposit, so the stored count cannot wrap past
        // Integer.MAX_VALUE.
        long newCount = (long) barn.getCount() + amount;
        if (newCount > Integer.MAX_VALUE) {
            player.sendSystemMessage(Component.translatable("block.animalbarns.barn.overflow"));
        }
        barn.setStoredSpecies(eggSpecies, (int) Math.min(newCount, Integer.MAX_VALUE));
        // The eggs are consumed only after the barn is updated, and only on the server, because
        // the client has already returned.
        stack.consume(amount, player);
        return InteractionResult.SUCCESS;
    }

    // Breeding happens when the player uses a food item the stored species eats.
    // Every pair of animals fed adds one animal to the barn.
    private static InteractionResult breed(ItemStack stack, BarnBlockEntity barn, Level level, Player player) {

        EntityType<?> species = barn.getStoredSpecies();
        if (species == null) return InteractionResult.PASS;

        // The food check also runs on the client, so the client reports SUCCESS only for food the
        // species actually eats.
        if (!isBreedingItem(level, species, stack)) return InteractionResult.PASS;
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        // The block entity's breeding timer blocks a second feeding until it ends.
        if (barn.isBreeding(level)) {
            player.sendOverlayMessage(Component.translatable("block.animalbarns.barn.breeding_in_progress"));
            return InteractionResult.FAIL;
        }

        // For example, 5 wheat on a barn of 8 cows gives fed 5 and pairs 2: all 5 wheat are
        // consumed and the barn grows to 10. A single wheat gives 0 pairs and fails with nothing
        // consumed.
        int fed = Math.min(stack.getCount(), barn.getCount());
        int pairs = fed / 2;

        if (pairs < 1) {
            player.sendOverlayMessage(Component.translatable("block.animalbarns.barn.not_enough_to_breed"));
            return InteractionResult.FAIL;
        }

        stack.consume(fed, player);
        // Widened to long and clamped so a large barn cannot wrap negative.
        long newCount = (long) barn.getCount() + pairs;
        barn.setStoredSpecies(species, (int) Math.min(newCount, Integer.MAX_VALUE));
        // Starting the timer after the count update is what makes isBreeding refuse the next
        // feeding.
        barn.startBreeding(level);
        return InteractionResult.SUCCESS;
    }

    // Detect whether an item will breed a species.
    // Creates a throwaway instance of the species to ask it;
    // the instance is never added to the level.
    private static boolean isBreedingItem(Level level, EntityType<?> species, ItemStack stack) {
        Entity entity = species.create(level, EntitySpawnReason.COMMAND);
        // A species whose create result is not an Animal never counts as having a breeding item.
        return entity instanceof Animal animal && animal.isFood(stack);
    }

    // Milk use
    // Each bucket in the held stack, up to the stored animal count, becomes a milk bucket.

    private static InteractionResult milk(BarnBlockEntity barn, Level level, BlockPos pos, Player player, ItemStack tool) {
        // PASS here and throughout the produce handlers lets the next entry in
        // PRODUCE_INTERACTIONS try the same item.
        if (!tool.is(Items.BUCKET)) return InteractionResult.PASS;

        EntityType<?> species = barn.getStoredSpecies();
        // Mooshrooms are milkable too; a bowl on them reaches stew because this handler accepts
        // only buckets.
        if (species == null || !isMilkable(species)) return InteractionResult.PASS;

        if (level.isClientSide()) return InteractionResult.SUCCESS;

        if (barn.isMilkingOnCooldown(level)) {
            player.sendOverlayMessage(Component.translatable("block.animalbarns.barn.milk_depleted"));
            return InteractionResult.FAIL;
        }

        // For example, 3 buckets on 10 cows give 3 milk buckets, and 16 buckets on 2 cows give
        // only 2, leaving 14 empty buckets in hand.
        int filled = Math.min(tool.getCount(), barn.getCount());
        // filled is below 1 only when the barn count is 0, since the held bucket stack is not
        // empty; PASS then lets breeding try.
        if (filled < 1) return InteractionResult.PASS;
        tool.consume(filled, player);
        for (int i = 0; i < filled; i++) {
            // Each milk bucket is dropped as its own item entity at the barn, not placed into the
            // player's inventory.
            Block.popResource(level, pos, new ItemStack(Items.MILK_BUCKET));
        }
        // The number filled is passed on, so the block entity's milking cooldown can depend on how
        // many animals were milked.
        barn.recordMilking(level, filled);
        return InteractionResult.SUCCESS;
    }

    /**
     * Whether this barn species is one that gets milked -- cows, goats, and mooshrooms.
     */
    private static boolean isMilkable(EntityType<?> species) {
        return species == EntityType.COW
                || species == EntityType.GOAT
                || species == EntityType.MOOSHROOM;
    }

    /**
     * Shears sheep only. for mooshrooms, see the mushroom shearing stuff
     */
    private static InteractionResult shearWool(BarnBlockEntity barn, Level level,
                                               BlockPos pos, Player player, ItemStack tool) {
        // Any tool that can perform the shears-harvest action works, not just vanilla shears.
        if (!tool.canPerformAction(ItemAbilities.SHEARS_HARVEST)) return InteractionResult.PASS;

        EntityType<?> species = barn.getStoredSpecies();
        if (species != EntityType.SHEEP) return InteractionResult.PASS;

        if (level.isClientSide()) return InteractionResult.SUCCESS;

        if (barn.isWoolOnCooldown(level)) {
            player.sendOverlayMessage(Component.translatable("block.animalbarns.barn.wool_regrowing"));
            return InteractionResult.FAIL;
        }

        // Loot tables need a ServerLevel; the client has already returned above.
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.FAIL;

        // For example, shears with max damage 238 and damage 230 have 8 uses left, so a barn of 20
        // sheep yields 8 shearings and 8 durability lost. An unbreakable tool counts as
        // Integer.MAX_VALUE, so it shears the whole barn.
        int remainingDurability = tool.isDamageableItem()
                ? tool.getMaxDamage() - tool.getDamageValue()
                : Integer.MAX_VALUE;
        int sheared = Math.min(barn.getCount(), remainingDurability);
        // This also covers a sheep barn whose count is 0, since this handler does not check the
        // count earlier.
        if (sheared < 1) return InteractionResult.FAIL;

        Entity entity = species.create(level, EntitySpawnReason.COMMAND);
        if (entity instanceof LivingEntity livingEntity) {

            // Place the entity at barn location for loot conditions
            // Location-dependent conditions dont work otherwise!
            entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);

            //using the built-in shearing loot table
            //to drop sheep wool instead of executing the in-world
            //shear behavior
            LootParams params = new LootParams.Builder(serverLevel)
                    .withParameter(LootContextParams.ORIGIN,        livingEntity.position())
                    .withParameter(LootContextParams.THIS_ENTITY,   livingEntity)
                    .withParameter(LootContextParams.TOOL,          tool)
                    .create(LootContextParamSets.SHEARING);

            LootTable table = serverLevel.getServer()
                    .reloadableRegistries()
                    .getLootTable(BuiltInLootTables.SHEAR_SHEEP);

            // One roll per sheep, so the amount and colour of each drop are drawn independently.
            for (int i = 0; i < sheared; i++) {
                table.getRandomItems(params, 0, drop -> Block.popResource(level, pos, drop));
            }
        }

        // The reference comparison finds which hand holds the tool, so the right hand's item takes
        // the damage and breaks.
        tool.hurtAndBreak(sheared, player, player.getItemInHand(InteractionHand.OFF_HAND) == tool
                ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        // The wool cooldown starts only after a successful shear, so failed attempts do not reset
        // it.
        barn.startWoolCooldown(level);
        return InteractionResult.SUCCESS;
    }

    /**Shears mooshroom
     * no cooldown; one loot roll per use, and the barn turns into cows
     * once recordMooshroomShear() says so
     */
    private static InteractionResult shearMooshroom(BarnBlockEntity barn, Level level,
                                                    BlockPos pos, Player player, ItemStack tool) {
        if (!tool.canPerformAction(ItemAbilities.SHEARS_HARVEST)) return InteractionResult.PASS;

        EntityType<?> species = barn.getStoredSpecies();
        // shearWool has already passed for mooshrooms, so shears on a mooshroom barn land here.
        if (species != EntityType.MOOSHROOM || barn.getCount() <= 0) return InteractionResult.PASS;

        if (level.isClientSide()) return InteractionResult.SUCCESS;
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.FAIL;

        // Refuse if the shears have no durability left
        if (tool.isDamageableItem()
                && tool.getMaxDamage() - tool.getDamageValue() < 1) {
            return InteractionResult.FAIL;
        }

        Entity entity = species.create(level, EntitySpawnReason.COMMAND);
        if (entity instanceof LivingEntity livingEntity) {
            // Centred at the barn so location-dependent loot conditions see the barn's position,
            // as in shearWool.
            entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);

            LootParams params = new LootParams.Builder(serverLevel)
                    .withParameter(LootContextParams.ORIGIN,        livingEntity.position())
                    .withParameter(LootContextParams.THIS_ENTITY,   livingEntity)
                    .withParameter(LootContextParams.TOOL,          tool)
                    .create(LootContextParamSets.SHEARING);

            LootTable table = serverLevel.getServer()
                    .reloadableRegistries()
                    .getLootTable(BuiltInLootTables.SHEAR_MOOSHROOM);

            // A single roll however many mooshrooms are stored, so the drop does not scale with
            // the count.
            table.getRandomItems(params, 0, drop -> Block.popResource(level, pos, drop));
        }

        // The count is read before recordMooshroomShear, so a converting barn keeps the same
        // number of animals, now as cows.
        int count = barn.getCount();
        if (barn.recordMooshroomShear()) {
            barn.setStoredSpecies(EntityType.COW, count);
        }
        // Costs exactly one durability per use, which the earlier check guaranteed was available.
        tool.hurtAndBreak(1, player, player.getItemInHand(InteractionHand.OFF_HAND) == tool
                ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        return InteractionResult.SUCCESS;
    }

    /**
     * Brushes armadillo. Fires one loot-table roll per batched
     * creature so any non-determinism in the table rolls
     * independently per drop. scute count is limited by tool durability.
     */
    private static InteractionResult brushScute(BarnBlockEntity barn, Level level,
                                                BlockPos pos, Player player, ItemStack tool) {
        // Any tool able to brush qualifies.
        if (!tool.canPerformAction(ItemAbilities.BRUSH_BRUSH)) return InteractionResult.PASS;

        EntityType<?> species = barn.getStoredSpecies();
        if (species != EntityType.ARMADILLO || barn.getCount() <= 0) return InteractionResult.PASS;

        if (level.isClientSide()) return InteractionResult.SUCCESS;

        if (barn.isScuteOnCooldown(level)) {
            player.sendOverlayMessage(Component.translatable("block.animalbarns.barn.scute_depleted"));
            return InteractionResult.FAIL;
        }

        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.FAIL;

        int remainingDurability = tool.isDamageableItem()
                ? tool.getMaxDamage() - tool.getDamageValue()
                : Integer.MAX_VALUE;
        // Each armadillo costs 16 durability. For example, a brush with 54 uses left can brush 54
        // / 16 = 3 armadillos, losing 48. The unbreakable sentinel is special-cased so it is not
        // divided.
        int maxByDurability = (remainingDurability == Integer.MAX_VALUE)
                ? Integer.MAX_VALUE
                : remainingDurability / 16;
        int brushed = Math.min(barn.getCount(), maxByDurability);
        // Fewer than 16 uses left, or an empty barn, gives 0 and fails.
        if (brushed < 1) return InteractionResult.FAIL;

        Entity entity = species.create(level, EntitySpawnReason.COMMAND);
        if (entity instanceof LivingEntity livingEntity) {
            // Place the entity at barn location for loot conditions
            entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);

            // Brushing uses the entity-interact loot context, so the armadillo is the target
            // entity and the player is the interacting entity, unlike the shearing contexts, which
            // use this-entity and origin.
            LootParams params = new LootParams.Builder(serverLevel)
                    .withParameter(LootContextParams.TARGET_ENTITY,      livingEntity)
                    .withOptionalParameter(LootContextParams.INTERACTING_ENTITY, player)
                    .withParameter(LootContextParams.TOOL,               tool)
                    .create(LootContextParamSets.ENTITY_INTERACT);

            LootTable table = serverLevel.getServer()
                    .reloadableRegistries()
                    .getLootTable(BuiltInLootTables.ARMADILLO_BRUSH);

            for (int i = 0; i < brushed; i++) {
                table.getRandomItems(params, 0, drop -> Block.popResource(level, pos, drop));
            }
        }

        // The damage matches the per-armadillo cost used for maxByDurability, so the tool never
        // loses more durability than it had.
        tool.hurtAndBreak(brushed * 16, player, player.getItemInHand(InteractionHand.OFF_HAND) == tool
                ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        barn.startScuteCooldown(level);
        return InteractionResult.SUCCESS;
    }

    // MUSHROOM STEW TIME
    // Each bowl in the held stack, up to the stored mooshroom count, becomes mushroom stew.

    private static InteractionResult stew(BarnBlockEntity barn, Level level, BlockPos pos,
                                          Player player, ItemStack tool) {
        // Only a bowl on a mooshroom barn gets here; a bucket on the same barn was already handled
        // by milk.
        if (!tool.is(Items.BOWL)) return InteractionResult.PASS;

        EntityType<?> species = barn.getStoredSpecies();
        if (species != EntityType.MOOSHROOM) return InteractionResult.PASS;

        if (level.isClientSide()) return InteractionResult.SUCCESS;

        if (barn.isStewOnCooldown(level)) {
            player.sendOverlayMessage(Component.translatable("block.animalbarns.barn.stew_depleted"));
            return InteractionResult.FAIL;
        }

        // For example, 4 bowls on 2 mooshrooms make 2 stews and leave 2 bowls in hand.
        int filled = Math.min(tool.getCount(), barn.getCount());
        if (filled < 1) return InteractionResult.PASS;
        tool.consume(filled, player);
        for (int i = 0; i < filled; i++) {
            Block.popResource(level, pos, new ItemStack(Items.MUSHROOM_STEW));
        }
        // The stew cooldown is recorded with the number filled, so the block entity can scale it.
        barn.recordStew(level, filled);
        return InteractionResult.SUCCESS;
    }

    // HONEY TIME
    // Each glass bottle in the held stack, up to the stored bee count, becomes a honey bottle.
    private static InteractionResult honey(BarnBlockEntity barn, Level level, BlockPos pos,
                                           Player player, ItemStack tool) {
        // Only a glass bottle on a bee barn reaches the rest of this handler.
        if (!tool.is(Items.GLASS_BOTTLE)) return InteractionResult.PASS;

        EntityType<?> species = barn.getStoredSpecies();
        if (species != EntityType.BEE) return InteractionResult.PASS;

        if (level.isClientSide()) return InteractionResult.SUCCESS;

        if (barn.isHoneyOnCooldown(level)) {
            player.sendOverlayMessage(Component.translatable("block.animalbarns.barn.honey_depleted"));
            return InteractionResult.FAIL;
        }

        // Capped by both the bottles held and the bees stored, as with milk and stew.
        int filled = Math.min(tool.getCount(), barn.getCount());
        if (filled < 1) return InteractionResult.PASS;
        tool.consume(filled, player);
        for (int i = 0; i < filled; i++) {
            Block.popResource(level, pos, new ItemStack(Items.HONEY_BOTTLE));
        }
        // The honey cooldown is recorded with the number of bottles filled.
        barn.recordHoney(level, filled);
        return InteractionResult.SUCCESS;
    }

    // Left clicking a barn with a lasso deposits the lasso's captured animals;
    // with a weapon it kills one stored creature.
    @Override
    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {
        // Work runs only on the server and only when the position really holds a barn entity.
        if (level.isClientSide() || !(level.getBlockEntity(pos) instanceof BarnBlockEntity barn)) return;
        // tryAttack lets the block entity decide whether this hit counts at all; when it refuses,
        // the click does nothing.
        if (!barn.tryAttack(level)) return;
        ItemStack held = player.getMainHandItem();
        if (held.getItem() instanceof LassoItem) {
            // Sneaking deposits the lasso's whole batch, otherwise a single animal.
            deposit(held, barn, player, player.isSecondaryUseActive());
        } else {
            // Any non-lasso item goes here, and killOne itself ignores items that are not weapons.
            killOne(level, pos, barn, player);
        }
    }

    // Kill one stored creature, playing the attack sounds and dropping its loot.
    private static void killOne(Level level, BlockPos pos, BarnBlockEntity barn, Player player) {
        EntityType<?> species = barn.getStoredSpecies();
        // Any failed guard returns quietly, with no message, no sound and no change to the count.
        if (species == null || barn.getCount() <= 0 || !isWeapon(player.getMainHandItem())
                || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        Entity entity = species.create(level, EntitySpawnReason.COMMAND);
        if (entity instanceof LivingEntity livingEntity) {
            entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            playAttackSounds(level, pos, player, livingEntity);
            // getLootTable is optional; a species without one plays its sounds and still loses one
            // animal, but drops nothing.
            livingEntity.getLootTable().ifPresent(lootTableKey -> {
                // A player-attack damage source together with the player parameters lets loot
                // conditions that require a player kill pass, as they would for a real kill.
                DamageSource damageSource = serverLevel.damageSources().playerAttack(player);
                LootParams params = new LootParams.Builder(serverLevel)
                        .withParameter(LootContextParams.THIS_ENTITY,                livingEntity)
                        .withParameter(LootContextParams.ORIGIN,                     livingEntity.position())
                        .withParameter(LootContextParams.DAMAGE_SOURCE,              damageSource)
                        .withOptionalParameter(LootContextParams.ATTACKING_ENTITY,         player)
                        .withOptionalParameter(LootContextParams.DIRECT_ATTACKING_ENTITY,  player)
                        .withParameter(LootContextParams.LAST_DAMAGE_PLAYER,         player)
                        .withLuck(player.getLuck())
                        .create(LootContextParamSets.ENTITY);
                LootTable table = serverLevel.getServer().reloadableRegistries().getLootTable(lootTableKey);
                table.getRandomItems(params, 0, stack -> Block.popResource(level, pos, stack));
            });
        }
        // The species is cleared when the last animal dies, which frees the barn for a different
        // species.
        int remaining = barn.getCount() - 1;
        barn.setStoredSpecies(remaining <= 0 ? null : species, remaining);
    }

    // Reflection handles for the protected sound getters used by
    // playAttackSounds() and tickAmbientSound().
    private static final Method GET_DEATH_SOUND = resolveGetDeathSound();

    private static Method resolveGetDeathSound() {
        try {
            // Looking the method up on LivingEntity still reaches species-specific sounds, because
            // Method.invoke dispatches to the occupant's own override.
            Method method = LivingEntity.class.getDeclaredMethod("getDeathSound");
            // setAccessible is required because the getter is not public.
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LivingEntity#getDeathSound() not found - Minecraft API changed", e);
        }
    }

    /**
     * Resolved on Mob, where the ambient sound getter is declared, with the same fail-at-load
     * behaviour as GET_DEATH_SOUND.
     */
    private static final Method GET_AMBIENT_SOUND = resolveGetAmbientSound();

    private static Method resolveGetAmbientSound() {
        try {
            Method method = Mob.class.getDeclaredMethod("getAmbientSound");
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mob#getAmbientSound() not found - Minecraft API changed", e);
        }
    }

    /**
     * Play the attack player swing sound and the attacked mob's death sound.
     * because this is just a swing in the air and there's no attack or death
     * animation being acted on something real. BUT the sounds are real.
     */
    private static void playAttackSounds(Level level, BlockPos pos, Player player, LivingEntity occupant) {
        // An attack charge above 0.9 picks the strong swing sound, otherwise the weak one.
        boolean fullStrength = player.getAttackStrengthScale(0.5f) > 0.9f;
        level.playSound(null, pos,
                fullStrength ? SoundEvents.PLAYER_ATTACK_STRONG : SoundEvents.PLAYER_ATTACK_WEAK,
                player.getSoundSource(), 1.0f, 1.0f);
        try {
            // A null result means the mob has no death sound, so nothing extra is played.
            SoundEvent deathSound = (SoundEvent) GET_DEATH_SOUND.invoke(occupant);
            if (deathSound != null) {
                level.playSound(null, pos, deathSound, occupant.getSoundSource(), 1.0f, 1.0f);
            }
        } catch (ReflectiveOperationException ignored) {
            // getDeathSound throwing isn't something we want to crash everything over
        }
        // Resetting the ticker makes the next swing start from an empty charge, as after a real
        // hit.
        player.resetOnlyAttackStrengthTicker();
    }

    /**
     * True if this stack has the weapon component.
     */
    private static boolean isWeapon(ItemStack stack) {
        // Only items carrying the weapon data component can kill stored animals.
        return stack.has(DataComponents.WEAPON);
    }

    /**
     * Ticks the barn (egg and shed ticks, ambient sounds).
     */
    private static void tick(Level level, BlockPos pos, BlockState state, BarnBlockEntity barn) {
        // Empty barns do nothing, including passive production and ambient sounds.
        if (level.isClientSide() || barn.getCount() <= 0) return;

        EntityType<?> species = barn.getStoredSpecies();
        // Chickens and armadillos pass their own deadline getter, setter and loot table, so one
        // routine serves both.
        if (species == EntityType.CHICKEN) {
            tickPassiveProduction(barn, level, pos,
                    barn.getNextEggAtTick(), barn::setNextEggAtTick, BuiltInLootTables.CHICKEN_LAY);
        } else if (species == EntityType.ARMADILLO) {
            tickPassiveProduction(barn, level, pos,
                    barn.getNextShedAtTick(), barn::setNextShedAtTick, BuiltInLootTables.ARMADILLO_SHED);
        }

        // Runs for every stored species; tickAmbientSound itself skips species that are not mobs.
        tickAmbientSound(barn, level, pos, species);
    }

    /**
     * Occasionally plays the ambient sound of the stored mob species,
     * spaced by the mob's own ambient sound interval.
     */
    private static void tickAmbientSound(BarnBlockEntity barn, Level level, BlockPos pos, @Nullable EntityType<?> species) {
        if (species == null) return;
        Entity entity = species.create(level, EntitySpawnReason.COMMAND);
        if (!(entity instanceof Mob mob)) return;

        // The timer rises by one on each tick that plays no sound, so the chance of a sound grows
        // steadily.
        int time = barn.getAmbientSoundTime();

        // The sound plays when a random number below 1000 is under the timer. For example, at time
        // 5 the chance is 5 in 1000; while the timer is negative after a reset, no sound can play.
        if (level.getRandom().nextInt(1000) >= time) {
            barn.setAmbientSoundTime(time + 1);
            return;
        }

        // playSound's null player arg means every nearby client hears the ambient noise.
        barn.setAmbientSoundTime(-mob.getAmbientSoundInterval());
        try {
            SoundEvent ambientSound = (SoundEvent) GET_AMBIENT_SOUND.invoke(mob);
            if (ambientSound != null) {
                level.playSound(null, pos, ambientSound, mob.getSoundSource(), 1.0f, 1.0f);
            }
        } catch (ReflectiveOperationException ignored) {
            // getAmbientSound throwing isn't something we want to crash everything over
        }
    }

    /**
     * Drives passive loot-table production (chicken eggs and armadillo scutes)
     * off a lazily-initialized deadline: sets the first deadline on first call, then rolls the
     * loot table for each count and schedules the next tick once the deadline is reached.
     */
    private static void tickPassiveProduction(BarnBlockEntity barn, Level level, BlockPos pos,
                                              long nextAtTick, LongConsumer setNextAtTick, ResourceKey<LootTable> lootTable) {
        // A deadline of 0 means none has been scheduled yet, so the first call only schedules and
        // produces nothing.
        if (nextAtTick == 0L) {
            setNextAtTick.accept(pickNextPassiveTick(level));
            return;
        }
        // Nothing happens until game time reaches the stored deadline.
        if (level.getGameTime() < nextAtTick || !(level instanceof ServerLevel serverLevel)) return;

        // Species is non-null here, because tick calls this only for chickens and armadillos in a
        // non-empty barn.
        EntityType<?> species = barn.getStoredSpecies();
        Entity entity = species.create(level, EntitySpawnReason.COMMAND);
        if (entity instanceof LivingEntity livingEntity) {
            entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            LootParams params = new LootParams.Builder(serverLevel)
                    .withParameter(LootContextParams.ORIGIN,      livingEntity.position())
                    .withParameter(LootContextParams.THIS_ENTITY, livingEntity)
                    .create(LootContextParamSets.GIFT);
            LootTable table = serverLevel.getServer().reloadableRegistries().getLootTable(lootTable);
            int count = barn.getCount();
            // One roll per stored animal, so 12 chickens give 12 egg rolls each cycle.
            for (int i = 0; i < count; i++) {
                table.getRandomItems(params, 0, drop -> depositBelowOrDrop(level, pos, drop));
            }
        }
        // The next deadline is scheduled even when no loot was rolled, so production keeps
        // cycling.
        setNextAtTick.accept(pickNextPassiveTick(level));
    }

    private static long pickNextPassiveTick(Level level) {
        // For example, at game time 1000 the next deadline falls between 7000 and 12999, that is
        // 6000 to 11999 ticks later.
        return level.getGameTime() + level.getRandom().nextInt(6000) + 6000L;
    }

    private static void depositBelowOrDrop(Level level, BlockPos pos, ItemStack stack) {
        // Loot rolls can yield empty stacks, which are skipped.
        if (stack.isEmpty()) return;
        // Insert through the top face of the block below
        ContainerOrHandler containerOrHandler = HopperBlockEntity.getContainerOrHandlerAt(level, pos.below(), Direction.UP);
        ResourceHandler target = null;
        if (containerOrHandler.container() != null) {
            Container container = containerOrHandler.container();
            // A WorldlyContainer is wrapped with the UP side so its per-face slot rules apply; a
            // plain Container is wrapped as is.
            target = container instanceof WorldlyContainer worldly
                    ? new WorldlyContainerWrapper(worldly, Direction.UP)
                    : VanillaContainerWrapper.of(container);
        } else if (containerOrHandler.itemHandler() != null) {
            target = containerOrHandler.itemHandler();
        }
        // What could not be inserted comes back; that remainder, or the whole stack when nothing
        // below accepts items, drops at the barn.
        stack = target != null ? ItemUtil.insertItemReturnRemaining(target, stack, false, null) : stack;
        if (!stack.isEmpty()) Block.popResource(level, pos, stack);
    }

    /**
     * A produce interaction returns PASS to let the next entry in
     * PRODUCE_INTERACTIONS try; any other result ends the search.
     */
    @FunctionalInterface
    private interface ProduceInteraction {
        /**
         * The signature matches each private static produce handler, so they fit into
         * PRODUCE_INTERACTIONS as method references.
         */
        InteractionResult tryApply(BarnBlockEntity barn, Level level, BlockPos pos, Player player, ItemStack tool);
    }

    /**
     * Each handler filters on both the tool and the species, so order only matters where a tool is
     * shared. Shears on a sheep barn go to shearWool, while shearWool passes mooshroom barns on to
     * shearMooshroom.
     */
    private static final List<ProduceInteraction> PRODUCE_INTERACTIONS = List.of(
            BarnBlock::milk,
            BarnBlock::shearWool,
            BarnBlock::shearMooshroom,
            BarnBlock::brushScute,
            BarnBlock::stew,
            BarnBlock::honey
    );
}
