/*
 * Registers fourteen in-game tests for the barn block, its block entity, the lasso item and the
 * barn crafting recipe, and holds the test bodies as static methods. Each test wraps its method in
 * an AnimalBarnsGameTestInstance built on one shared TestData. Most tests place a barn, seed its
 * block entity directly with a species and count, and drive it through a mock survival player's
 * attack or item use. They then assert on the stored species, count, cooldowns, held stack or
 * dropped item entities. The two scheduled-production tests move the barn's next tick to the
 * coming game tick and poll with succeedWhen. The last two tests check codec encoding of a
 * registered test instance and crafting recipe matching.
 */
package net.telsaren.animalbarns.gametest;

import com.mojang.serialization.DataResult;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestInstance;
import net.minecraft.gametest.framework.TestData;
import net.minecraft.gametest.framework.TestEnvironmentDefinition;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.telsaren.animalbarns.AnimalBarnsMod;
import net.telsaren.animalbarns.block.BarnBlock;
import net.telsaren.animalbarns.block.BarnBlockEntity;
import net.telsaren.animalbarns.block.BarnWoodType;
import net.telsaren.animalbarns.item.LassoItem;

/**
 * In-game tests for Animal Barns.
 *
 * <p>Each test runs in the empty structure, with the barn placed at local
 * {@code (0, 1, 0)} so the block below it is free for a container. All tests
 * share one environment definition without requirements and time out after
 * {@link #MAX_TICKS} ticks.
 */
public final class AnimalBarnsGameTests {
    /**
     * Every test builds relative to this spot, and each item-entity assertion searches a radius of
     * 3.0 blocks around it, so moving it moves all those checks together.
     */
    private static final BlockPos BARN_POS = new BlockPos(0, 1, 0);
    /**
     * Passed to TestData as the timeout, so it bounds how long the two succeedWhen tests keep
     * polling before they fail.
     */
    private static final int MAX_TICKS = 100;

    /**
     * Not instantiable; all members are static and reached through method references in register.
     */
    private AnimalBarnsGameTests() {
    }

    /**
     * Meant to run from a RegisterGameTestsEvent handler; the environment must be registered first
     * because every test's TestData needs its holder. The identifier of the first test is looked
     * up by name in testInstanceCodecEncodesForRegistrySync, so renaming it breaks that test.
     */
    public static void register(RegisterGameTestsEvent event) {
        // An empty array of environment definitions gives a holder that sets up no world
        // conditions, and this one holder is shared by all fourteen tests below.
        Holder<TestEnvironmentDefinition<?>> empty = event.registerEnvironment(
                Identifier.fromNamespaceAndPath("animalbarns", "no_requirements"),
                new TestEnvironmentDefinition<?>[0]);

        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "lasso_capture_deposit_withdraw"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::lassoCaptureDepositWithdraw));
        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "barn_combat_kill_drops_loot"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::barnCombatKillDropsLoot));
        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "barn_milk_produces_bucket"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::barnMilkProducesBucket));
        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "barn_shear_sheep_produces_wool"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::barnShearSheepProducesWool));
        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "barn_shear_mooshroom_converts_to_cow"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::barnShearMooshroomConvertsToCow));
        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "barn_brush_armadillo_produces_scute"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::barnBrushArmadilloProducesScute));
        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "barn_bowl_mooshroom_produces_stew"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::barnBowlMooshroomProducesStew));
        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "barn_bottle_bee_produces_honey"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::barnBottleBeeProducesHoney));
        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "barn_chicken_egg_deposits_into_hopper_below"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::barnChickenEggDepositsIntoHopperBelow));
        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "barn_armadillo_shed_drops_scute_with_no_container_below"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::barnArmadilloShedDropsScuteWithNoContainerBelow));
        // This test reads the registry entry of the lasso test registered above, so both must be
        // registered in the same event for it to pass.
        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "test_instance_codec_encodes_for_registry_sync"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::testInstanceCodecEncodesForRegistrySync));
        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "barn_feed_wheat_breeds_cows"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::barnFeedWheatBreedsCows));
        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "barn_milking_cooldown_starts_once_all_occupants_milked"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::barnMilkingCooldownStartsOnceAllOccupantsMilked));
        event.registerTest(
                Identifier.fromNamespaceAndPath("animalbarns", "barn_crafting_recipe_assigns_wood_and_wall_color"),
                new AnimalBarnsGameTestInstance(testData(empty), AnimalBarnsGameTests::barnCraftingRecipeAssignsWoodAndWallColor));
    }

    /**
     * Builds test data that uses the vanilla "empty" structure in the default namespace, a timeout
     * of MAX_TICKS, zero setup ticks and the required flag set to true.
     */
    private static TestData<Holder<TestEnvironmentDefinition<?>>> testData(Holder<TestEnvironmentDefinition<?>> env) {
        return new TestData<>(env, Identifier.withDefaultNamespace("empty"), MAX_TICKS, 0, true);
    }

    // --- Lasso capture/deposit/withdraw round-trip ---------------------------------

    /**
     * Captures a cow with the lasso, deposits it into the barn by attacking the
     * barn, then withdraws it again with an empty lasso by using it on the barn.
     */
    private static void lassoCaptureDepositWithdraw(GameTestHelper helper) {
        // The barn has to be placed before the deposit step, because the attack and the block
        // entity lookup that follow both read the block at BARN_POS.
        helper.setBlock(BARN_POS, AnimalBarnsMod.BARN.get().defaultBlockState());

        // Age 0 makes the cow an adult.
        Cow cow = helper.spawn(EntityType.COW, BARN_POS.offset(2, 0, 0));
        cow.setAge(0);

        // --- capture ---
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // A fresh lasso carries no captured-count component, so the capture below starts from
        // zero.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AnimalBarnsMod.LASSO.get()));

        // Calls the item's entity interaction directly instead of going through player input, and
        // passes the live main-hand stack so that any component the lasso writes lands on the held
        // item.
        LassoItem lassoItem = (LassoItem) player.getItemInHand(InteractionHand.MAIN_HAND).getItem();
        InteractionResult captureResult = lassoItem.interactLivingEntity(
                player.getItemInHand(InteractionHand.MAIN_HAND), player, cow, InteractionHand.MAIN_HAND);
        helper.assertTrue(captureResult.consumesAction(), Component.literal("Lasso should capture an adult cow"));
        helper.assertTrue(cow.isRemoved(), Component.literal("Captured cow should be removed from the world"));
        // getOrDefault with 0 treats a stack that lacks the component as empty, so the check means
        // exactly one capture was recorded on the held lasso.
        helper.assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).getOrDefault(AnimalBarnsMod.CAPTURED_COUNT.get(), 0) == 1,
                Component.literal("Lasso should hold exactly 1 captured cow"));

        // --- deposit ---
        BlockPos absoluteBarnPos = helper.absolutePos(BARN_POS);
        BlockState barnState = helper.getBlockState(BARN_POS);
        // Attack stands for a left-click on the barn, and here it runs while the loaded lasso is
        // still in hand, which is what the assertions below expect to trigger the deposit.
        barnState.attack(helper.getLevel(), absoluteBarnPos, player);

        // The block entity is read after the attack; the species and count checks show that the
        // deposit stored the cow.
        BarnBlockEntity barn = helper.getBlockEntity(BARN_POS, BarnBlockEntity.class);
        helper.assertTrue(barn.getStoredSpecies() == EntityType.COW, Component.literal("Barn should now store cows"));
        helper.assertTrue(barn.getCount() == 1, Component.literal("Barn should hold exactly 1 cow after deposit"));

        // --- withdraw ---
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AnimalBarnsMod.LASSO.get()));
        // The hit targets the block's center on its north face with the inside flag set, the same
        // hit that useItemOnBarn builds later.
        BlockHitResult hitResult = new BlockHitResult(Vec3.atCenterOf(absoluteBarnPos), Direction.NORTH, absoluteBarnPos, true);
        InteractionResult withdrawResult = barnState.useItemOn(
                player.getItemInHand(InteractionHand.MAIN_HAND), helper.getLevel(), player, InteractionHand.MAIN_HAND, hitResult);
        helper.assertTrue(withdrawResult.consumesAction(), Component.literal("Right-click should withdraw from the barn"));
        helper.assertTrue(barn.getCount() == 0, Component.literal("Barn should be empty after withdrawing its only cow"));
        // Paired with the count of 0 above, this shows the one cow moved from the barn onto the
        // lasso: 1 in the barn before, 0 after, and 1 on the lasso.
        helper.assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).getOrDefault(AnimalBarnsMod.CAPTURED_COUNT.get(), 0) == 1,
                Component.literal("Lasso should hold the withdrawn cow"));

        helper.succeed();
    }

    // --- Barn passive: combat kill loot drop --------------------------------------

    private static void barnCombatKillDropsLoot(GameTestHelper helper) {
        helper.setBlock(BARN_POS, AnimalBarnsMod.BARN.get().defaultBlockState());
        BarnBlockEntity barn = helper.getBlockEntity(BARN_POS, BarnBlockEntity.class);
        // Seeds three cows directly on the block entity, with no lasso involved, so this test
        // exercises only the attack path.
        barn.setStoredSpecies(EntityType.COW, 3);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));

        BlockPos absoluteBarnPos = helper.absolutePos(BARN_POS);
        // Attacking with an iron sword in hand, rather than a loaded lasso, is expected to kill
        // one occupant: the count goes from 3 to 2 and beef appears within three blocks.
        helper.getBlockState(BARN_POS).attack(helper.getLevel(), absoluteBarnPos, player);

        helper.assertTrue(barn.getCount() == 2, Component.literal("Killing one occupant should reduce the barn's count by 1"));
        helper.assertItemEntityPresent(Items.BEEF, BARN_POS, 3.0D);

        helper.succeed();
    }

    // --- Barn passive: milking ----------------------------------------------------

    /**
     * Uses the player's main-hand item on the center of the barn's north face.
     */
    private static InteractionResult useItemOnBarn(GameTestHelper helper, Player player) {
        // Reads the main-hand stack at call time, so a test can swap or restock the held item
        // between calls and each use sees the new stack.
        BlockPos absoluteBarnPos = helper.absolutePos(BARN_POS);
        BlockHitResult hitResult = new BlockHitResult(Vec3.atCenterOf(absoluteBarnPos), Direction.NORTH, absoluteBarnPos, true);
        return helper.getBlockState(BARN_POS).useItemOn(
                player.getItemInHand(InteractionHand.MAIN_HAND), helper.getLevel(), player, InteractionHand.MAIN_HAND, hitResult);
    }

    private static void barnMilkProducesBucket(GameTestHelper helper) {
        helper.setBlock(BARN_POS, AnimalBarnsMod.BARN.get().defaultBlockState());
        BarnBlockEntity barn = helper.getBlockEntity(BARN_POS, BarnBlockEntity.class);
        // Two cows are stored, but only one bucket is held, so one use can yield at most one milk
        // bucket; the check is only that one turns up as an item entity near the barn.
        barn.setStoredSpecies(EntityType.COW, 2);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));

        InteractionResult result = useItemOnBarn(helper, player);
        helper.assertTrue(result.consumesAction(), Component.literal("A bucket on a cow barn should milk it"));
        helper.assertItemEntityPresent(Items.MILK_BUCKET, BARN_POS, 3.0D);

        helper.succeed();
    }

    private static void barnShearSheepProducesWool(GameTestHelper helper) {
        helper.setBlock(BARN_POS, AnimalBarnsMod.BARN.get().defaultBlockState());
        BarnBlockEntity barn = helper.getBlockEntity(BARN_POS, BarnBlockEntity.class);
        // White wool is expected, so the seeded sheep are taken to be white.
        barn.setStoredSpecies(EntityType.SHEEP, 2);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));

        InteractionResult result = useItemOnBarn(helper, player);
        helper.assertTrue(result.consumesAction(), Component.literal("Shears on a sheep barn should shear it"));
        helper.assertItemEntityPresent(Items.WHITE_WOOL, BARN_POS, 3.0D);
        // isWoolOnCooldown takes the level, so the check is made against the level the test runs
        // in, right after the single shear.
        helper.assertTrue(barn.isWoolOnCooldown(helper.getLevel()), Component.literal("Shearing should start the wool cooldown"));

        helper.succeed();
    }

    // --- Barn passive: per-occupant sheared tracking (mooshroom) --------------------

    private static void barnShearMooshroomConvertsToCow(GameTestHelper helper) {
        helper.setBlock(BARN_POS, AnimalBarnsMod.BARN.get().defaultBlockState());
        BarnBlockEntity barn = helper.getBlockEntity(BARN_POS, BarnBlockEntity.class);
        // Traces 3 occupants: the first shear gives a sheared count of 1 and the second gives 2,
        // both leaving the species MOOSHROOM; the third converts the barn to COW with the count
        // kept at 3 and the counter reset to 0.
        barn.setStoredSpecies(EntityType.MOOSHROOM, 3);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));

        InteractionResult firstResult = useItemOnBarn(helper, player);
        helper.assertTrue(firstResult.consumesAction(), Component.literal("Shears on a mooshroom barn should shear it"));
        helper.assertTrue(barn.getStoredSpecies() == EntityType.MOOSHROOM, Component.literal("A partial shear should not yet convert the barn"));
        helper.assertTrue(barn.getMooshroomsSheared() == 1, Component.literal("First shear should count one sheared occupant"));

        // The result of this middle shear is not checked; only the species that remains after it
        // is.
        useItemOnBarn(helper, player);
        helper.assertTrue(barn.getStoredSpecies() == EntityType.MOOSHROOM, Component.literal("Two of three sheared should still not convert the barn"));

        InteractionResult finalResult = useItemOnBarn(helper, player);
        helper.assertTrue(finalResult.consumesAction(), Component.literal("Final shear should still succeed"));
        helper.assertTrue(barn.getStoredSpecies() == EntityType.COW, Component.literal("Shearing the last mooshroom should convert the whole barn to cows"));
        helper.assertTrue(barn.getCount() == 3, Component.literal("Converting to cows should preserve the occupant count"));
        helper.assertTrue(barn.getMooshroomsSheared() == 0, Component.literal("Converting species should reset the sheared counter"));
        // The red mushroom may come from any of the three shears, since item entities from earlier
        // shears stay in the world.
        helper.assertItemEntityPresent(Items.RED_MUSHROOM, BARN_POS, 3.0D);

        helper.succeed();
    }

    // --- Barn passive: armadillo scute brushing -------------------------------------

    private static void barnBrushArmadilloProducesScute(GameTestHelper helper) {
        helper.setBlock(BARN_POS, AnimalBarnsMod.BARN.get().defaultBlockState());
        BarnBlockEntity barn = helper.getBlockEntity(BARN_POS, BarnBlockEntity.class);
        // Two armadillos are seeded, and a single brush use is expected to drop a scute and start
        // the scute cooldown straight away.
        barn.setStoredSpecies(EntityType.ARMADILLO, 2);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BRUSH));

        InteractionResult result = useItemOnBarn(helper, player);
        helper.assertTrue(result.consumesAction(), Component.literal("A brush on an armadillo barn should brush it"));
        helper.assertItemEntityPresent(Items.ARMADILLO_SCUTE, BARN_POS, 3.0D);
        helper.assertTrue(barn.isScuteOnCooldown(helper.getLevel()), Component.literal("Brushing should start the scute cooldown"));

        helper.succeed();
    }

    // --- Barn passive: mooshroom stew ---------------------------------------------

    private static void barnBowlMooshroomProducesStew(GameTestHelper helper) {
        helper.setBlock(BARN_POS, AnimalBarnsMod.BARN.get().defaultBlockState());
        BarnBlockEntity barn = helper.getBlockEntity(BARN_POS, BarnBlockEntity.class);
        // This is the same species as the shearing test, but a bowl, not shears, selects the stew
        // path, so the held item decides which harvest runs.
        barn.setStoredSpecies(EntityType.MOOSHROOM, 2);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOWL));

        InteractionResult result = useItemOnBarn(helper, player);
        helper.assertTrue(result.consumesAction(), Component.literal("A bowl on a mooshroom barn should give stew"));
        helper.assertItemEntityPresent(Items.MUSHROOM_STEW, BARN_POS, 3.0D);

        helper.succeed();
    }

    private static void barnBottleBeeProducesHoney(GameTestHelper helper) {
        helper.setBlock(BARN_POS, AnimalBarnsMod.BARN.get().defaultBlockState());
        BarnBlockEntity barn = helper.getBlockEntity(BARN_POS, BarnBlockEntity.class);
        // Bees stored in the barn are harvested by item use like the other species, and a glass
        // bottle is expected to give a honey bottle near the barn.
        barn.setStoredSpecies(EntityType.BEE, 2);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));

        InteractionResult result = useItemOnBarn(helper, player);
        helper.assertTrue(result.consumesAction(), Component.literal("A glass bottle on a bee barn should harvest honey"));
        helper.assertItemEntityPresent(Items.HONEY_BOTTLE, BARN_POS, 3.0D);

        helper.succeed();
    }

    // --- Barn passive: egg production auto-depositing into a container below ---------

    /**
     * Skips the wait for egg production by setting the barn's next egg tick to
     * the next game tick, then waits for an egg to arrive in the hopper below.
     */
    private static void barnChickenEggDepositsIntoHopperBelow(GameTestHelper helper) {
        // The hopper sits directly under the barn at local (0, 0, 0), the free block that the
        // class layout reserves for a container.
        BlockPos hopperPos = BARN_POS.below();
        helper.setBlock(hopperPos, Blocks.HOPPER.defaultBlockState());
        helper.setBlock(BARN_POS, AnimalBarnsMod.BARN.get().defaultBlockState());

        BarnBlockEntity barn = helper.getBlockEntity(BARN_POS, BarnBlockEntity.class);
        barn.setStoredSpecies(EntityType.CHICKEN, 3);
        // Setting production for one tick after the current game time makes the first tick after
        // setup run the egg logic instead of waiting for the normal interval.
        barn.setNextEggAtTick(helper.getLevel().getGameTime() + 1L);

        // succeedWhen re-runs the assertion each tick until it passes or MAX_TICKS run out, so the
        // egg may arrive on any tick within that window.
        helper.succeedWhen(() -> helper.assertContainerContains(hopperPos, Items.EGG));
    }

    /**
     * With no container below the barn, a shed scute should be dropped as an
     * item entity. The shed is scheduled for the next game tick.
     */
    private static void barnArmadilloShedDropsScuteWithNoContainerBelow(GameTestHelper helper) {
        helper.setBlock(BARN_POS, AnimalBarnsMod.BARN.get().defaultBlockState());

        BarnBlockEntity barn = helper.getBlockEntity(BARN_POS, BarnBlockEntity.class);
        barn.setStoredSpecies(EntityType.ARMADILLO, 2);
        // No block is placed below the barn here, which is what sends the shed scute to an item
        // entity rather than into a container.
        barn.setNextShedAtTick(helper.getLevel().getGameTime() + 1L);

        helper.succeedWhen(() -> helper.assertItemEntityPresent(Items.ARMADILLO_SCUTE, BARN_POS, 3.0D));
    }

    // --- Regression: GameTestInstance registry-sync codec ---------------------------

    /**
     * Checks that a registered test instance can be encoded with
     * {@code GameTestInstance.DIRECT_CODEC}, as is needed when the test
     * instance registry is synced to clients.
     */
    private static void testInstanceCodecEncodesForRegistrySync(GameTestHelper helper) {
        // lookupOrThrow throws if the level has no test instance registry, which ends the test
        // with an error instead of a failed assertion.
        Registry<GameTestInstance> testInstanceRegistry = helper.getLevel().registryAccess().lookupOrThrow(Registries.TEST_INSTANCE);
        // getValue returns null for an unknown identifier; this identifier matches the first
        // registerTest call in register.
        GameTestInstance instance = testInstanceRegistry.getValue(
                Identifier.fromNamespaceAndPath("animalbarns", "lasso_capture_deposit_withdraw"));
        helper.assertTrue(instance != null, Component.literal("Test instance should be registered"));

        // Encodes straight to NBT; on success the DataResult carries a tag and an empty error.
        DataResult<Tag> result = GameTestInstance.DIRECT_CODEC.encodeStart(NbtOps.INSTANCE, instance);
        // When an error is present, its message is appended after a colon; when there is none,
        // orElse supplies an empty suffix and the message is left as it is.
        helper.assertTrue(result.error().isEmpty(), Component.literal(
                "GameTestInstance.DIRECT_CODEC should encode a registered Animal Barns test instance without error "
                        + "(regression check for the registry-sync 'Unregistered holder' bug)"
                        + result.error().map(e -> ": " + e.message()).orElse("")));

        helper.succeed();
    }

    // --- Barn passive: feeding breeds stored-mob occupants --------------------------

    /**
     * 4 cows fed 4 wheat at once pair into 2 births, so the barn grows by 2 and
     * the whole stack is consumed. A second feed hits the breeding cooldown and
     * must be rejected without consuming anything.
     */
    private static void barnFeedWheatBreedsCows(GameTestHelper helper) {
        helper.setBlock(BARN_POS, AnimalBarnsMod.BARN.get().defaultBlockState());
        BarnBlockEntity barn = helper.getBlockEntity(BARN_POS, BarnBlockEntity.class);
        // The occupant count and the wheat stack size are both 4, which is what lets the whole
        // stack be used up in one feed.
        barn.setStoredSpecies(EntityType.COW, 4);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT, 4));

        InteractionResult result = useItemOnBarn(helper, player);
        helper.assertTrue(result.consumesAction(), Component.literal("Wheat on a cow barn should feed and breed it"));
        helper.assertTrue(barn.getCount() == 6, Component.literal("Feeding 4 wheat to 4 cows should pair them into 2 births (4 -> 6)"));
        helper.assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty(), Component.literal("Breeding should consume the whole fed stack (4 wheat for 4 cows)"));
        helper.assertTrue(barn.isBreeding(helper.getLevel()), Component.literal("A successful breed should start the cooldown"));

        // The stack is restocked to 4 so that the count check below can show that nothing was
        // taken during the cooldown.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT, 4));
        InteractionResult cooldownResult = useItemOnBarn(helper, player);
        // Negating consumesAction accepts any result that does not consume the action, so the test
        // fixes only that the use was refused and does not fix which result type is returned.
        helper.assertTrue(!cooldownResult.consumesAction(), Component.literal("Feeding again while breeding is on cooldown should be rejected"));
        helper.assertTrue(barn.getCount() == 6, Component.literal("Count should be unchanged when breeding is on cooldown"));
        helper.assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).getCount() == 4, Component.literal("Wheat should not be consumed when breeding is on cooldown"));

        helper.succeed();
    }

    // --- Barn passive: milking cooldown starts exactly when every occupant has been milked -

    private static void barnMilkingCooldownStartsOnceAllOccupantsMilked(GameTestHelper helper) {
        helper.setBlock(BARN_POS, AnimalBarnsMod.BARN.get().defaultBlockState());
        BarnBlockEntity barn = helper.getBlockEntity(BARN_POS, BarnBlockEntity.class);
        barn.setStoredSpecies(EntityType.COW, 2);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // A stack of two buckets lets one use milk both occupants; with one bucket, one cow would
        // stay unmilked and the cooldown check below would not hold.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET, 2));

        InteractionResult result = useItemOnBarn(helper, player);
        helper.assertTrue(result.consumesAction(), Component.literal("Buckets on a cow barn should milk it"));
        helper.assertTrue(barn.isMilkingOnCooldown(helper.getLevel()), Component.literal("Milking every occupant in one feed should start the milking cooldown"));

        // A single fresh bucket is held for the retry, so a count still at 1 afterwards shows the
        // rejected use took nothing.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
        InteractionResult cooldownResult = useItemOnBarn(helper, player);
        helper.assertTrue(!cooldownResult.consumesAction(), Component.literal("Milking again while on cooldown should be rejected"));
        helper.assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).getCount() == 1, Component.literal("The bucket should not be consumed when milking is on cooldown"));

        helper.succeed();
    }

    // --- Crafting recipe: wood type and wall color carried onto the barn item ---------

    /**
     * A grid with matching wool colors should craft a barn whose wall color and
     * wood type come from the wool and slabs; a grid with mismatched wool colors
     * should not match any crafting recipe.
     */
    private static void barnCraftingRecipeAssignsWoodAndWallColor(GameTestHelper helper) {
        // The grid is read row by row: three oak slabs on top, red wool either side of glass in
        // the middle, and three oak logs along the bottom.
        CraftingInput input = CraftingInput.of(3, 3, List.of(
                new ItemStack(Items.OAK_SLAB), new ItemStack(Items.OAK_SLAB), new ItemStack(Items.OAK_SLAB),
                new ItemStack(Items.RED_WOOL), new ItemStack(Items.GLASS), new ItemStack(Items.RED_WOOL),
                new ItemStack(Items.OAK_LOG), new ItemStack(Items.OAK_LOG), new ItemStack(Items.OAK_LOG)));

        // The lookup searches every crafting recipe, so a match alone does not prove it is the
        // barn recipe; the item check below confirms that.
        Optional<RecipeHolder<CraftingRecipe>> recipe = helper.getLevel().recipeAccess().getRecipeFor(RecipeType.CRAFTING, input, helper.getLevel());
        helper.assertTrue(recipe.isPresent(), Component.literal("Matching wool color + slab wood should match the barn recipe"));

        // assemble works on this same input, so the wall color and wood type are derived from
        // these exact stacks.
        ItemStack result = recipe.get().value().assemble(input);
        helper.assertTrue(result.is(AnimalBarnsMod.BARN_ITEM.get()), Component.literal("The recipe should produce a barn"));
        helper.assertTrue(result.get(AnimalBarnsMod.WALL_COLOR.get()) == DyeColor.RED, Component.literal("Wall color should match the matched wool color"));
        // Defaulting to EMPTY means a result without a block state component makes the wood check
        // fail as an assertion instead of throwing.
        BlockItemStateProperties state = result.getOrDefault(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY);
        helper.assertTrue(state.get(BarnBlock.WOOD) == BarnWoodType.OAK, Component.literal("Wood type should match the matched slab"));

        // This differs from the first grid only in the right-hand wool, which is blue, so the
        // mismatch is the only reason for no recipe to match.
        CraftingInput mismatched = CraftingInput.of(3, 3, List.of(
                new ItemStack(Items.OAK_SLAB), new ItemStack(Items.OAK_SLAB), new ItemStack(Items.OAK_SLAB),
                new ItemStack(Items.RED_WOOL), new ItemStack(Items.GLASS), new ItemStack(Items.BLUE_WOOL),
                new ItemStack(Items.OAK_LOG), new ItemStack(Items.OAK_LOG), new ItemStack(Items.OAK_LOG)));
        // isEmpty requires that no crafting recipe at all accepts the grid, not just that the barn
        // recipe rejects it.
        helper.assertTrue(helper.getLevel().recipeAccess().getRecipeFor(RecipeType.CRAFTING, mismatched, helper.getLevel()).isEmpty(),
                Component.literal("Mismatched wool colors should not match the barn recipe"));

        helper.succeed();
    }
}
