/*
 * Drives the lasso item and the barn block through right clicks, left clicks and ticks on one
 * barn, checking barn counts, held-stack changes, overlay message keys, dropped items and played
 * sounds. Every test starts from placeBarn, which builds a new level with an empty barn at POS and
 * a player standing two and a half blocks north of it. Several tests call placeBarn again midway
 * to start over, which also resets the recorded sounds and drops. The helpers put the stack in the
 * player's hand before each interaction, and attack ticks the level after its click so the next
 * click counts.
 */
package net.telsaren.animalbarns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import net.telsaren.animalbarns.block.BarnBlock;
import net.telsaren.animalbarns.block.BarnBlockEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Lasso and barn jobs that the game tests do not reach, on a barn at (0, 64, 0) with a player north of it looking at it. */
class BarnInteractionsTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    /**
     * Replaced by placeBarn before each test and whenever a test calls it again, so helpers always
     * act on the current barn.
     */
    private ServerLevel level;
    private Player player;
    private BarnBlockEntity barn;

    /**
     * Loads the mod once as a dedicated server, before any test reads AnimalBarnsMod's registered
     * blocks, items and components.
     */
    @BeforeAll
    static void load() throws ReflectiveOperationException {
        Launcher.load(Dist.DEDICATED_SERVER);
    }

    /**
     * Also called from within tests to reset the world; the cast relies on the barn block creating
     * a BarnBlockEntity once it is set at POS.
     */
    @BeforeEach
    void placeBarn() {
        level = new ServerLevel();
        level.setBlock(POS, AnimalBarnsMod.BARN.get().defaultBlockState());
        barn = (BarnBlockEntity) level.getBlockEntity(POS);
        player = new Player(level);
        // x 0.5 lines the player up with the barn's centre; yaw 0 faces south, towards the barn at
        // z 0, and pitch 20 tilts the view slightly down.
        player.snapTo(0.5, 64, -2.5, 0.0f, 20.0f);
    }

    /**
     * A count of 0 with a null species stands for an empty lasso in the withdraw and capture
     * tests.
     */
    private static ItemStack lasso(EntityType<?> species, int count) {
        ItemStack lasso = new ItemStack(AnimalBarnsMod.LASSO.get());
        lasso.set(AnimalBarnsMod.CAPTURED_SPECIES.get(), species);
        lasso.set(AnimalBarnsMod.CAPTURED_COUNT.get(), count);
        return lasso;
    }

    /**
     * A new spawn egg item built on the spot, not taken from the registry; its id includes the
     * species so each call gets its own id.
     */
    private static ItemStack egg(EntityType<?> species, int count) {
        Item egg = new SpawnEggItem(species, new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("egg_of_" + species))));
        return new ItemStack(egg, count);
    }

    /**
     * An absent count reads as 0, so a lasso whose component was cleared and one never filled look
     * the same here.
     */
    private static int captured(ItemStack lasso) {
        return lasso.getOrDefault(AnimalBarnsMod.CAPTURED_COUNT.get(), 0);
    }

    /**
     * Sets the hand first so anything that reads the player's hand sees the same stack that is
     * passed in; the hit is on the barn's north face, the side the player stands on.
     */
    private InteractionResult use(ItemStack held) {
        player.setItemInHand(HAND, held);
        return level.getBlockState(POS).useItemOn(held, level, player, HAND, new BlockHitResult(Vec3.atCenterOf(POS), Direction.NORTH, POS, false));
    }

    /** A left click; the next game tick follows so that another click counts. */
    private void attack(ItemStack held) {
        player.setItemInHand(HAND, held);
        level.getBlockState(POS).attack(level, POS, player);
        level.tick();
    }

    /**
     * Returns the translation key of the newest action-bar message, or null when there is none;
     * earlier messages stay in the list, so only the last one is checked.
     */
    private String lastOverlay() {
        List<Component> messages = player.getOverlayMessages();
        return messages.isEmpty() ? null : ((MutableComponent) messages.get(messages.size() - 1)).key();
    }

    /**
     * Sums stack sizes over all item entities of that item, so two separate drops of one egg read
     * as 2.
     */
    private long count(Item item) {
        return level.getEntities().stream().filter(e -> e instanceof ItemEntity drop && drop.getItem().is(item))
                .mapToInt(e -> ((ItemEntity) e).getItem().getCount()).sum();
    }

    /**
     * The first release, with the barn in view, puts the cow at (0.5, 64, -0.5), the block just
     * north of the barn. After the pitch is raised to -30, the second cow lands two blocks along
     * the look vector. A lasso of 2 then has 2 − 1 − 1 = 0 left, its species is cleared and a
     * third use passes.
     */
    @Test
    void releasingPutsOneAnimalWhereThePlayerLooks() {
        ItemStack held = lasso(EntityType.COW, 2);
        player.setItemInHand(HAND, held);
        assertTrue(AnimalBarnsMod.LASSO.get().use(level, player, HAND).consumesAction());
        Entity first = level.getEntities().get(0);
        assertTrue(first instanceof Cow);
        assertEquals(new Vec3(0.5, 64, -0.5).toString(), first.position().toString());
        assertEquals(1, captured(player.getItemInHand(HAND)));

        player.setXRot(-30.0f);
        Vec3 expected = player.position().add(player.getLookAngle().scale(2.0));
        AnimalBarnsMod.LASSO.get().use(level, player, HAND);
        assertEquals(expected.toString(), level.getEntities().get(1).position().toString());
        assertNull(player.getItemInHand(HAND).get(AnimalBarnsMod.CAPTURED_SPECIES.get()));
        assertEquals(0, captured(player.getItemInHand(HAND)));
        assertSame(InteractionResult.PASS, AnimalBarnsMod.LASSO.get().use(level, player, HAND));
    }

    /**
     * Three refusals come first, each with its own message and with the cow left alive: an age of
     * -100 makes the cow a baby, a sheep lasso has the wrong species, and a count of
     * Integer.MAX_VALUE leaves no room. A stack of 3 empty lassos then splits: the held stack
     * drops to 2 and stays empty, and the filled lasso goes to inventory slot 0. Once all 36 slots
     * are full of glass, the filled lasso for the second cow is dropped as one item entity
     * instead.
     */
    @Test
    void captureRefusesBabiesOtherSpeciesAndFullLassosAndSplitsStacks() {
        Cow cow = EntityType.COW.create(level, null);
        level.addFreshEntity(cow);
        cow.setAge(-100);
        assertFalse(AnimalBarnsMod.LASSO.get().interactLivingEntity(lasso(null, 0), player, cow, HAND).consumesAction());
        assertEquals("item.animalbarns.lasso.baby", lastOverlay());
        cow.setAge(0);
        AnimalBarnsMod.LASSO.get().interactLivingEntity(lasso(EntityType.SHEEP, 1), player, cow, HAND);
        assertEquals("item.animalbarns.lasso.wrong_species", lastOverlay());
        AnimalBarnsMod.LASSO.get().interactLivingEntity(lasso(EntityType.COW, Integer.MAX_VALUE), player, cow, HAND);
        assertEquals("item.animalbarns.lasso.full", lastOverlay());
        assertFalse(cow.isRemoved());

        ItemStack three = new ItemStack(AnimalBarnsMod.LASSO.get(), 3);
        InteractionResult result = AnimalBarnsMod.LASSO.get().interactLivingEntity(three, player, cow, HAND);
        assertTrue(cow.isRemoved());
        assertEquals(2, three.getCount());
        assertEquals(0, captured(three));
        assertEquals(1, captured(player.getInventory().getItem(0)));
        assertSame(three, ((InteractionResult.Success) result).heldItemTransformedTo());

        for (int slot = 0; slot < 36; slot++) player.getInventory().setItem(slot, new ItemStack(Items.GLASS, 64));
        Cow second = EntityType.COW.create(level, null);
        AnimalBarnsMod.LASSO.get().interactLivingEntity(three, player, second, HAND);
        assertEquals(1, level.getEntities().stream().filter(e -> e instanceof ItemEntity drop && captured(drop.getItem()) == 1).count());
    }

    @Test
    void depositTakesOneOrTheBatchOncePerTickAndCapsTheCount() {
        ItemStack held = lasso(EntityType.COW, 5);
        player.setItemInHand(HAND, held);
        // Two clicks within one tick call the block directly so no tick passes between them; only
        // the first deposits, leaving 1 in the barn and 4 on the lasso.
        level.getBlockState(POS).attack(level, POS, player);
        level.getBlockState(POS).attack(level, POS, player);
        assertEquals(1, barn.getCount());
        assertEquals(4, captured(held));
        level.tick();
        // After the tick, a sneaking click deposits the batch: 1 + 4 = 5 in the barn, and the
        // empty lasso loses its species.
        player.setShiftKeyDown(true);
        attack(held);
        assertEquals(5, barn.getCount());
        assertNull(held.get(AnimalBarnsMod.CAPTURED_SPECIES.get()));

        attack(lasso(EntityType.SHEEP, 2));
        assertEquals("block.animalbarns.barn.wrong_species", lastOverlay());
        assertEquals(5, barn.getCount());

        // Integer.MAX_VALUE − 1 plus a lasso of 5 would overflow; the barn stops at
        // Integer.MAX_VALUE and sends a chat message rather than an overlay.
        barn.setStoredSpecies(EntityType.COW, Integer.MAX_VALUE - 1);
        attack(lasso(EntityType.COW, 5));
        assertEquals(Integer.MAX_VALUE, barn.getCount());
        assertEquals("block.animalbarns.barn.overflow", ((MutableComponent) player.getSystemMessages().get(0)).key());
    }

    /**
     * A plain use takes one animal, 5 − 1 = 4 left. A sneaking use then takes the remaining 4,
     * filling the lasso to 5 and clearing the barn's species. A cow lasso is refused by a sheep
     * barn.
     */
    @Test
    void withdrawTakesOneOrAllTheLassoHoldsAndRefusesEmptyOrOtherBarns() {
        assertFalse(use(lasso(null, 0)).consumesAction());
        assertEquals("block.animalbarns.barn.empty", lastOverlay());

        barn.setStoredSpecies(EntityType.COW, 5);
        ItemStack held = lasso(null, 0);
        assertTrue(use(held).consumesAction());
        assertEquals(4, barn.getCount());
        player.setShiftKeyDown(true);
        use(held);
        assertEquals(5, captured(held));
        assertEquals(0, barn.getCount());
        assertNull(barn.getStoredSpecies());

        barn.setStoredSpecies(EntityType.SHEEP, 3);
        assertFalse(use(held).consumesAction());
        assertEquals("block.animalbarns.barn.wrong_species", lastOverlay());
    }

    /**
     * One egg adds one animal (barn 1, eggs 2). A sneaking use stores the rest, 1 + 2 = 3, and
     * empties the stack. A sheep egg is refused with a message, while a zombie egg passes without
     * one and changes nothing.
     */
    @Test
    void spawnEggsStoreOneOrTheStackOfAnimalsOnly() {
        ItemStack eggs = egg(EntityType.COW, 3);
        assertTrue(use(eggs).consumesAction());
        assertEquals(1, barn.getCount());
        assertEquals(2, eggs.getCount());
        player.setShiftKeyDown(true);
        use(eggs);
        assertEquals(3, barn.getCount());
        assertTrue(eggs.isEmpty());

        assertFalse(use(egg(EntityType.SHEEP, 1)).consumesAction());
        assertEquals("block.animalbarns.barn.wrong_species", lastOverlay());
        assertSame(InteractionResult.PASS, use(egg(EntityType.ZOMBIE, 1)));
        assertEquals(3, barn.getCount());
    }

    /**
     * Goes through ServerPlayerGameMode rather than the block state, so the game-mode handling of
     * a sneaking player is part of the path; the sneak-withdraw still empties all 4 cows into the
     * lasso.
     */
    @Test
    void sneakingRightClickStillReachesTheBarn() {
        barn.setStoredSpecies(EntityType.COW, 4);
        player.setShiftKeyDown(true);
        ItemStack held = lasso(null, 0);
        player.setItemInHand(HAND, held);
        ServerPlayerGameMode.useItemOn(player, level, held, HAND, new BlockHitResult(Vec3.atCenterOf(POS), Direction.NORTH, POS, false));
        assertEquals(4, captured(player.getItemInHand(HAND)));
        assertEquals(0, barn.getCount());
    }

    /**
     * One cow is too few to breed. With 4 cows, the first wheat use starts breeding and the second
     * is refused while breeding runs. Wheat goes 5 to 1, so only the accepted use took wheat, 4 of
     * it. Later, shears with 2 uses left on 5 sheep give 2 wool and break. A brush with 15 uses
     * left is refused for 2 armadillos, and one with 16 left yields one scute.
     */
    @Test
    void breedingAndProduceRefuseWithTheirMessagesAndConsumeNothing() {
        barn.setStoredSpecies(EntityType.COW, 1);
        ItemStack wheat = new ItemStack(Items.WHEAT, 5);
        assertFalse(use(wheat).consumesAction());
        assertEquals("block.animalbarns.barn.not_enough_to_breed", lastOverlay());
        barn.setStoredSpecies(EntityType.COW, 4);
        use(wheat);
        assertFalse(use(wheat).consumesAction());
        assertEquals("block.animalbarns.barn.breeding_in_progress", lastOverlay());
        assertEquals(1, wheat.getCount());

        refusedOnSecondUse(EntityType.SHEEP, Items.SHEARS, "block.animalbarns.barn.wool_regrowing");
        refusedOnSecondUse(EntityType.ARMADILLO, Items.BRUSH, "block.animalbarns.barn.scute_depleted");
        refusedOnSecondUse(EntityType.MOOSHROOM, Items.BOWL, "block.animalbarns.barn.stew_depleted");
        refusedOnSecondUse(EntityType.BEE, Items.GLASS_BOTTLE, "block.animalbarns.barn.honey_depleted");

        placeBarn();
        barn.setStoredSpecies(EntityType.SHEEP, 5);
        ItemStack shears = new ItemStack(Items.SHEARS);
        shears.setDamageValue(shears.getMaxDamage() - 2);
        use(shears);
        assertEquals(2, count(Items.WHITE_WOOL));
        assertTrue(shears.isEmpty());

        barn.setStoredSpecies(EntityType.ARMADILLO, 2);
        ItemStack brush = new ItemStack(Items.BRUSH);
        brush.setDamageValue(brush.getMaxDamage() - 15);
        assertFalse(use(brush).consumesAction());
        brush.setDamageValue(brush.getMaxDamage() - 16);
        assertTrue(use(brush).consumesAction());
        assertEquals(1, count(Items.ARMADILLO_SCUTE));
    }

    /**
     * Shears and brushes are damageable and used one at a time, while bowls and bottles come as 2
     * so one is left for the refused second use. The second use must change neither the stack size
     * nor the damage.
     */
    private void refusedOnSecondUse(EntityType<?> species, Item tool, String message) {
        placeBarn();
        barn.setStoredSpecies(species, 1);
        ItemStack tools = new ItemStack(tool, tool == Items.SHEARS || tool == Items.BRUSH ? 1 : 2);
        assertTrue(use(tools).consumesAction());
        int damage = tools.getDamageValue();
        int left = tools.getCount();
        assertFalse(use(tools).consumesAction());
        assertEquals(message, lastOverlay());
        assertEquals(left, tools.getCount());
        assertEquals(damage, tools.getDamageValue());
    }

    /**
     * An empty-hand click kills nothing and plays no sound. A sword hit takes one cow, drops beef,
     * and plays the weak attack sound followed by the cow's death sound. After 20 more ticks the
     * next hit plays the strong attack sound and removes the last cow, clearing the species.
     */
    @Test
    void killingPlaysSoundsDropsLootAndTakesOneAnimal() {
        barn.setStoredSpecies(EntityType.COW, 2);
        attack(ItemStack.EMPTY);
        assertEquals(2, barn.getCount());
        assertTrue(level.getPlayedSounds().isEmpty());

        attack(new ItemStack(Items.IRON_SWORD));
        assertEquals(1, barn.getCount());
        assertTrue(count(Items.BEEF) > 0);
        assertSame(SoundEvents.PLAYER_ATTACK_WEAK, level.getPlayedSounds().get(0).sound());
        assertEquals(EntityType.COW.sound("death"), level.getPlayedSounds().get(1).sound());
        for (int tick = 0; tick < 20; tick++) level.tick();
        attack(new ItemStack(Items.IRON_SWORD));
        assertTrue(level.getPlayedSounds().stream().anyMatch(sound -> sound.sound() == SoundEvents.PLAYER_ATTACK_STRONG));
        assertNull(barn.getStoredSpecies());
    }

    /**
     * The hopper below has four full glass slots and eggs at 15 in slot 4, so it has room for
     * exactly one egg. The first tick only sets a future deadline. Once the deadline is pulled in,
     * 3 chickens yield 3 eggs: one fills the hopper slot to 16 and 2 drop as item entities. A
     * fresh empty barn plays no ambient sound over 1100 ticks and leaves its egg deadline at 0.
     */
    @Test
    void tickingProducesAfterTheDeadlineOneRollPerAnimalAndPlaysAmbientSounds() {
        BlockPos below = POS.below();
        level.setBlock(below, Blocks.HOPPER.defaultBlockState());
        HopperBlockEntity hopper = (HopperBlockEntity) level.getBlockEntity(below);
        for (int slot = 0; slot < 4; slot++) hopper.setItem(slot, new ItemStack(Items.GLASS, 64));
        hopper.setItem(4, new ItemStack(Items.EGG, 15));
        barn.setStoredSpecies(EntityType.CHICKEN, 3);
        level.tick();
        assertTrue(barn.getNextEggAtTick() > level.getGameTime());
        assertEquals(15, hopper.getItem(4).getCount());
        barn.setNextEggAtTick(level.getGameTime() + 1);
        level.tick();
        level.tick();
        assertEquals(16, hopper.getItem(4).getCount());
        assertEquals(2, count(Items.EGG));

        for (int tick = 0; tick < 1100; tick++) level.tick();
        assertTrue(level.getPlayedSounds().stream().anyMatch(sound -> sound.sound().equals(EntityType.CHICKEN.sound("ambient"))));

        placeBarn();
        for (int tick = 0; tick < 1100; tick++) level.tick();
        assertTrue(level.getPlayedSounds().isEmpty());
        assertEquals(0, barn.getNextEggAtTick());
    }

    /**
     * Clicking the top of a hopper at (0, 63, -1) places the barn at (0, 64, -1) facing north,
     * towards the player at z -2.5. Rotating clockwise 90 turns north to east, a left-right mirror
     * turns it to south, and a front-back mirror leaves it north.
     */
    @Test
    void aPlacedBarnFacesThePlayerAndTurnsWithRotateAndMirror() {
        level.setBlock(new BlockPos(0, 63, -1), Blocks.HOPPER.defaultBlockState());
        ItemStack item = new ItemStack(AnimalBarnsMod.BARN_ITEM.get());
        player.setItemInHand(HAND, item);
        ServerPlayerGameMode.useItemOn(player, level, item, HAND, new BlockHitResult(new Vec3(0.5, 64, -0.5), Direction.UP, new BlockPos(0, 63, -1), false));
        BlockState placed = level.getBlockState(new BlockPos(0, 64, -1));
        assertEquals(Direction.NORTH, placed.getValue(BarnBlock.FACING));
        assertEquals(Direction.EAST, placed.rotate(Rotation.CLOCKWISE_90).getValue(BarnBlock.FACING));
        assertEquals(Direction.SOUTH, placed.mirror(Mirror.LEFT_RIGHT).getValue(BarnBlock.FACING));
        assertEquals(Direction.NORTH, placed.mirror(Mirror.FRONT_BACK).getValue(BarnBlock.FACING));
    }
}
