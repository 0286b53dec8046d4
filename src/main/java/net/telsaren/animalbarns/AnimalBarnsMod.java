/*
 * Registers everything the mod adds on the shared game side: the barn block, its item and block
 * entity type, the lasso item, the barn recipe serializer, and the data components for a stored or
 * captured species, a head count and a wall color. Each deferred register collects its entries in
 * static fields, and the constructor attaches it to the mod event bus so the loader can fill the
 * game registries. Suppliers such as the barn item's BARN.get() run only at registration time,
 * which is why they can refer to other holders. The constructor also adds creative-tab placement
 * and game-test registration on the mod bus, and a right-click hook on the game bus that sends
 * clicks on barns to the barn block.
 */
package net.telsaren.animalbarns;

import com.mojang.logging.LogUtils;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.TriState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.telsaren.animalbarns.block.BarnBlock;
import net.telsaren.animalbarns.block.BarnBlockEntity;
import net.telsaren.animalbarns.gametest.AnimalBarnsGameTestInstance;
import net.telsaren.animalbarns.gametest.AnimalBarnsGameTests;
import net.telsaren.animalbarns.item.BarnBlockItem;
import net.telsaren.animalbarns.item.LassoItem;
import net.telsaren.animalbarns.recipe.BarnCraftingRecipe;

import org.slf4j.Logger;

@Mod(AnimalBarnsMod.MODID)
public class AnimalBarnsMod {

    public static final String MODID = "animalbarns";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each register only gathers entries; nothing reaches the game registries until the
     * constructor attaches it to the mod bus.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister.DataComponents DATA_COMPONENT_TYPES = DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, MODID);

    /**
     * Registers under the id "crafting_barn" the single serializer instance kept on
     * BarnCraftingRecipe.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<BarnCraftingRecipe>> BARN_CRAFTING_RECIPE_SERIALIZER =
            RECIPE_SERIALIZERS.register("crafting_barn", () -> BarnCraftingRecipe.SERIALIZER);

    /**
     * noOcclusion stops the barn from hiding neighbouring block faces, which a shape that is not a
     * full cube needs.
     */
    public static final DeferredBlock<BarnBlock> BARN = BLOCKS.registerBlock(
            "barn",
            BarnBlock::new,
            props -> props.mapColor(MapColor.WOOD)
                    .strength(2.5f)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
    );

    /**
     * Saved with the entity-type codec and sent to clients. BarnBlockEntity moves it, together
     * with STORED_COUNT, between the placed barn and its item stack.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<EntityType<?>>> STORED_SPECIES =
            DATA_COMPONENT_TYPES.registerComponentType(
                    "stored_species",
                    builder -> builder
                            .persistent(EntityType.CODEC)
                            .networkSynchronized(EntityType.STREAM_CODEC)
            );

    /**
     * NON_NEGATIVE_INT rejects negative counts when decoding saved data, and VAR_INT carries the
     * count over the network.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> STORED_COUNT =
            DATA_COMPONENT_TYPES.registerComponentType(
                    "stored_count",
                    builder -> builder
                            .persistent(ExtraCodecs.NON_NEGATIVE_INT)
                            .networkSynchronized(ByteBufCodecs.VAR_INT)
            );

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<DyeColor>> WALL_COLOR =
            DATA_COMPONENT_TYPES.registerComponentType(
                    "wall_color",
                    builder -> builder
                            .persistent(DyeColor.CODEC)
                            .networkSynchronized(DyeColor.STREAM_CODEC)
            );

    /**
     * Every barn item starts with a stored count of 0 and no species, so an empty barn item still
     * has a count component.
     */
    public static final DeferredItem<BarnBlockItem> BARN_ITEM = ITEMS.registerItem(
            "barn",
            props -> new BarnBlockItem(BARN.get(), props),
            props -> props.useBlockDescriptionPrefix()
                    .component(STORED_COUNT.get(), 0)
    );

    /**
     * This block entity type is valid only on the BARN block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BarnBlockEntity>> BARN_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("barn", () -> new BlockEntityType<>(BarnBlockEntity::new, BARN.get()));

    /**
     * Uses the same codecs as STORED_SPECIES but is a separate component, so a lasso's capture is
     * kept apart from a barn item's contents.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<EntityType<?>>> CAPTURED_SPECIES =
            DATA_COMPONENT_TYPES.registerComponentType(
                    "captured_species",
                    builder -> builder
                            .persistent(EntityType.CODEC)
                            .networkSynchronized(EntityType.STREAM_CODEC)
            );

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> CAPTURED_COUNT =
            DATA_COMPONENT_TYPES.registerComponentType(
                    "captured_count",
                    builder -> builder
                            .persistent(ExtraCodecs.NON_NEGATIVE_INT)
                            .networkSynchronized(ByteBufCodecs.VAR_INT)
            );

    /**
     * Lassos stack to 64 and start with a captured count of 0.
     */
    public static final DeferredItem<LassoItem> LASSO = ITEMS.registerItem(
            "lasso",
            LassoItem::new,
            props -> props.stacksTo(64)
                    .component(CAPTURED_COUNT.get(), 0)
    );

    /**
     * Receives the mod bus from the loader. A register that is not attached here never has its
     * entries registered.
     */
    public AnimalBarnsMod(IEventBus modEventBus, ModContainer modContainer) {

        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        DATA_COMPONENT_TYPES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        RECIPE_SERIALIZERS.register(modEventBus);

        // The game-test instance types live in a register owned by AnimalBarnsGameTestInstance and
        // are attached in the same way.
        AnimalBarnsGameTestInstance.TEST_INSTANCE_TYPES.register(modEventBus);

        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(AnimalBarnsGameTests::register);

        // The right-click hook is a game event, so it goes on NeoForge.EVENT_BUS rather than on
        // the mod bus.
        NeoForge.EVENT_BUS.addListener(this::onRightClickBarn);
    }

    /**
     * Puts the barn in the functional-blocks tab and the lasso in tools and utilities. Every other
     * tab is left unchanged.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(BARN_ITEM);
        } else if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(LASSO);
        }
    }

    /**
     * Runs for every right-click on any block. The instanceof check on the block entity at the
     * clicked position limits the override to barns and leaves all other blocks with their default
     * handling.
     */
    private void onRightClickBarn(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().getBlockEntity(event.getPos()) instanceof BarnBlockEntity) {
            // Always let the barn block handle the click, even while sneaking.
            event.setUseBlock(TriState.TRUE);
        }
    }
}
