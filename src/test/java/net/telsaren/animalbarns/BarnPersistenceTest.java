/*
 * Checks that a barn's contents survive being broken into an item and placed again, being saved
 * and loaded, and being sent in its update packet, along with the barn and lasso tooltips and the
 * two count codecs. place puts a hopper under POS and uses the item on the hopper's top face, so
 * the barn goes through normal placement and lands at POS. tooltip turns the lines an item appends
 * into plain strings for comparison. Each test builds its own level and player through the field
 * initialisers.
 */
package net.telsaren.animalbarns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import net.telsaren.animalbarns.block.BarnBlock;
import net.telsaren.animalbarns.block.BarnBlockEntity;
import net.telsaren.animalbarns.block.BarnWoodType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The barn as an item, its tooltips, saving and syncing. */
class BarnPersistenceTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player(level);

    /**
     * Loads the mod once as a dedicated server, before any test reads the registered barn, lasso
     * and components.
     */
    @BeforeAll
    static void load() throws ReflectiveOperationException {
        Launcher.load(Dist.DEDICATED_SERVER);
    }

    /**
     * The hopper gives the clicked face something to stand on; the barn is placed on the UP face
     * of POS.below(), which puts it at POS.
     */
    private BarnBlockEntity place(ItemStack item) {
        level.setBlock(POS.below(), Blocks.HOPPER.defaultBlockState());
        player.setItemInHand(InteractionHand.MAIN_HAND, item);
        ServerPlayerGameMode.useItemOn(player, level, item, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS.below(), false));
        return (BarnBlockEntity) level.getBlockEntity(POS);
    }

    /**
     * Only the lines' plain text is kept, so styling differences do not affect the comparisons.
     */
    private static List<String> tooltip(Item item, ItemStack stack) {
        List<String> lines = new ArrayList<>();
        item.appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, line -> lines.add(line.getString()), TooltipFlag.NORMAL);
        return lines;
    }

    /**
     * A cherry barn holding 7 sheep with lime walls is broken by the player and must leave exactly
     * one drop: a barn item whose tooltip reads "Sheep: 7". Placing that item must restore the
     * species, count, wall colour and wood.
     */
    @Test
    void aBrokenBarnDropsAnItemThatPlacesTheSameBarn() {
        level.setBlock(POS, AnimalBarnsMod.BARN.get().defaultBlockState().setValue(BarnBlock.WOOD, BarnWoodType.CHERRY));
        BarnBlockEntity barn = (BarnBlockEntity) level.getBlockEntity(POS);
        barn.setStoredSpecies(EntityType.SHEEP, 7);
        barn.setWallColor(DyeColor.LIME);
        ServerPlayerGameMode.destroyBlock(player, level, POS);
        List<ItemEntity> drops = level.getEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
        assertEquals(1, drops.size());
        ItemStack item = drops.get(0).getItem();
        assertTrue(item.is(AnimalBarnsMod.BARN_ITEM.get()));
        assertEquals(List.of("Sheep: 7"), tooltip(AnimalBarnsMod.BARN_ITEM.get(), item));

        BarnBlockEntity placed = place(item);
        assertEquals(EntityType.SHEEP, placed.getStoredSpecies());
        assertEquals(7, placed.getCount());
        assertEquals(DyeColor.LIME, placed.getWallColor());
        assertEquals(BarnWoodType.CHERRY, level.getBlockState(POS).getValue(BarnBlock.WOOD));
    }

    /**
     * A new barn item and a new lasso both show "Empty". The barn places with no species, a count
     * of 0 and no wall colour. A lasso given a cow and a count of 3 shows "Cow: 3", and both item
     * names resolve to English text.
     */
    @Test
    void aNewBarnItemPlacesAnEmptyBarnAndTooltipsShowTheirEmptyLine() {
        ItemStack item = new ItemStack(AnimalBarnsMod.BARN_ITEM.get());
        assertEquals(List.of("Empty"), tooltip(AnimalBarnsMod.BARN_ITEM.get(), item));
        BarnBlockEntity placed = place(item);
        assertNull(placed.getStoredSpecies());
        assertEquals(0, placed.getCount());
        assertNull(placed.getWallColor());

        ItemStack lasso = new ItemStack(AnimalBarnsMod.LASSO.get());
        assertEquals(List.of("Empty"), tooltip(AnimalBarnsMod.LASSO.get(), lasso));
        lasso.set(AnimalBarnsMod.CAPTURED_SPECIES.get(), EntityType.COW);
        lasso.set(AnimalBarnsMod.CAPTURED_COUNT.get(), 3);
        assertEquals(List.of("Cow: 3"), tooltip(AnimalBarnsMod.LASSO.get(), lasso));
        assertEquals("Barn", Component.translatable(AnimalBarnsMod.BARN_ITEM.get().getDescriptionId()).getString());
        assertEquals("Lasso", Component.translatable(AnimalBarnsMod.LASSO.get().getDescriptionId()).getString());
    }

    @Test
    void aSavedBarnLoadsEveryFieldAndAnOldSaveLoadsDefaults() {
        level.setBlock(POS, AnimalBarnsMod.BARN.get().defaultBlockState());
        BarnBlockEntity barn = (BarnBlockEntity) level.getBlockEntity(POS);
        // Advances game time to 10 before the breeding and cooldown timers are started from it.
        for (int tick = 0; tick < 10; tick++) level.tick();
        barn.setStoredSpecies(EntityType.MOOSHROOM, 4);
        barn.startBreeding(level);
        barn.startWoolCooldown(level);
        barn.recordMilking(level, 1);
        barn.startScuteCooldown(level);
        barn.recordStew(level, 2);
        barn.recordHoney(level, 3);
        barn.setNextEggAtTick(123);
        barn.setNextShedAtTick(456);
        barn.recordMooshroomShear();
        barn.setAmbientSoundTime(-7);
        barn.setWallColor(DyeColor.BLUE);

        // The loaded copy must save to the same tag as the original, proving each field
        // round-trips. The tag holds 16 entries, and the update packet carries that same tag.
        CompoundTag saved = barn.saveCustomOnly(new RegistryAccess());
        BarnBlockEntity loaded = new BarnBlockEntity(POS, barn.getBlockState());
        loaded.loadCustomOnly(saved, new RegistryAccess());
        assertEquals(saved.value(), loaded.saveCustomOnly(new RegistryAccess()).value());
        assertEquals(EntityType.MOOSHROOM, loaded.getStoredSpecies());
        assertEquals(1, loaded.getMooshroomsSheared());
        assertTrue(loaded.isBreeding(level) && loaded.isWoolOnCooldown(level) && loaded.isScuteOnCooldown(level));
        assertEquals(16, saved.value().size());
        assertEquals(saved.value(), ((ClientboundBlockEntityDataPacket) barn.getUpdatePacket()).tag().value());

        // An empty tag stands for a save with none of the keys; loading it must give no species,
        // no colour, zeros and no running timers.
        BarnBlockEntity old = new BarnBlockEntity(POS, barn.getBlockState());
        old.loadCustomOnly(new CompoundTag(), new RegistryAccess());
        assertNull(old.getStoredSpecies());
        assertNull(old.getWallColor());
        // Both maps are compared at once so one assertion checks Count and AmbientSoundTime
        // together.
        assertEquals(Map.of("Count", 0, "AmbientSoundTime", 0), Map.of("Count", old.getCount(), "AmbientSoundTime", old.getAmbientSoundTime()));
        assertTrue(!old.isBreeding(level) && !old.isMilkingOnCooldown(level) && !old.isHoneyOnCooldown(level));
    }

    /**
     * Both count codecs must reject -1 with an error result and decode 5 unchanged.
     */
    @Test
    void aNegativeStoredOrCapturedCountDoesNotDecode() {
        for (var type : List.of(AnimalBarnsMod.STORED_COUNT.get(), AnimalBarnsMod.CAPTURED_COUNT.get())) {
            assertTrue(type.codec().parse(NbtOps.INSTANCE, new Tag(-1)).error().isPresent());
            assertEquals(5, type.codec().parse(NbtOps.INSTANCE, new Tag(5)).getOrThrow());
        }
    }
}
