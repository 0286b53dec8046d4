/*
 * Loads the mod once as a dedicated server before any test runs, then checks what it registers,
 * its barn crafting recipe and its game tests. The registration test reads the result of that
 * shared load to confirm that nothing client-side came with it. Small helpers build identifiers in
 * the mod's namespace, search a creative tab's display items, and run a 3×3 grid through the
 * crafting recipe lookup of a new server level. The last test runs every game test of the mod and
 * fails with the ids of any that did not pass.
 */
package net.telsaren.animalbarns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod as a game-test server loads it. */
class ServerLoadingTest {
    /**
     * Set once by load before any test and kept for the whole class; only the registration test
     * reads it.
     */
    private static Launcher.Loaded loaded;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        loaded = Launcher.load(Dist.DEDICATED_SERVER);
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(AnimalBarnsMod.MODID, path);
    }

    /**
     * True when any stack among the tab's display items is the given item, compared by item and
     * not by count or components.
     */
    private static boolean lists(Identifier tab, ItemLike item) {
        CreativeModeTab contents = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(tab);
        return contents.getDisplayItems().stream().anyMatch(stack -> stack.is(item.asItem()));
    }

    @Test
    void loadingRegistersTheBarnLassoAndTheirTabs() {
        // assertSame requires the very instance the mod's holder returns, not merely an equal
        // object under that id.
        assertSame(AnimalBarnsMod.BARN.get(), BuiltInRegistries.BLOCK.getValue(id("barn")));
        assertSame(AnimalBarnsMod.BARN_ITEM.get(), BuiltInRegistries.ITEM.getValue(id("barn")));
        assertSame(AnimalBarnsMod.LASSO.get(), BuiltInRegistries.ITEM.getValue(id("lasso")));
        assertSame(AnimalBarnsMod.BARN_BLOCK_ENTITY.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("barn")));
        // A freshly made stack must already carry its default components: a count of zero for both
        // the barn item and the lasso.
        assertEquals(0, new ItemStack(AnimalBarnsMod.BARN_ITEM.get()).get(AnimalBarnsMod.STORED_COUNT.get()));
        assertEquals(0, new ItemStack(AnimalBarnsMod.LASSO.get()).get(AnimalBarnsMod.CAPTURED_COUNT.get()));
        List.of(AnimalBarnsMod.STORED_SPECIES, AnimalBarnsMod.CAPTURED_SPECIES, AnimalBarnsMod.WALL_COLOR,
                AnimalBarnsMod.BARN_CRAFTING_RECIPE_SERIALIZER).forEach(holder -> assertTrue(holder.get() != null));
        assertTrue(BuiltInRegistries.TEST_INSTANCE_TYPE.getValue(id("direct")) != null);

        assertTrue(lists(Identifier.withDefaultNamespace("functional_blocks"), AnimalBarnsMod.BARN_ITEM));
        assertTrue(lists(Identifier.withDefaultNamespace("tools_and_utilities"), AnimalBarnsMod.LASSO));
        // Each item must appear only in its own vanilla tab, so the lasso must not show up among
        // functional blocks.
        assertTrue(!lists(Identifier.withDefaultNamespace("functional_blocks"), AnimalBarnsMod.LASSO));

        // The client entry point and what it registers stay off a server.
        assertEquals(1, loaded.mods().size());
        assertTrue(loaded.blockEntityRenderers().isEmpty() && loaded.blockTints().isEmpty() && loaded.itemTintTypes().isEmpty());
    }

    /**
     * Lays the nine items into a 3×3 crafting input row by row, top left first, and reports
     * whether any crafting recipe matches it in a new server level.
     */
    private static boolean crafts(Item... grid) {
        List<ItemStack> stacks = java.util.Arrays.stream(grid).map(ItemStack::new).toList();
        ServerLevel level = new ServerLevel();
        return level.recipeAccess().getRecipeFor(RecipeType.CRAFTING, CraftingInput.of(3, 3, stacks), level).isPresent();
    }

    @Test
    void theBarnRecipeWantsOneWoodOneColourGlassAndLogs() {
        Item slab = Items.OAK_SLAB;
        Item wool = Items.BLUE_WOOL;
        Item log = Items.OAK_LOG;
        // The matching grid has three oak slabs on top, wool on either side of glass in the
        // middle, and three oak logs below.
        assertTrue(crafts(slab, slab, slab, wool, Items.GLASS, wool, log, log, log));
        // Mixing a birch slab into the oak row must fail, so all three slabs have to be the same
        // wood.
        assertFalse(crafts(slab, Items.BIRCH_SLAB, slab, wool, Items.GLASS, wool, log, log, log));
        // Wheat in the centre in place of glass must fail.
        assertFalse(crafts(slab, slab, slab, wool, Items.WHEAT, wool, log, log, log));
        // An oak slab in place of the middle log must fail.
        assertFalse(crafts(slab, slab, slab, wool, Items.GLASS, wool, log, slab, log));
        // A middle row of glass with no wool at its sides must fail.
        assertFalse(crafts(slab, slab, slab, Items.GLASS, Items.GLASS, Items.GLASS, log, log, log));
    }

    @Test
    void everyGameTestOfTheModPasses() {
        // Maps each game test's id to its failure message, with null standing for a pass, as the
        // filtering below relies on.
        Map<Identifier, String> results = Launcher.runGameTests();
        // Exactly 14 results are required, passes included, so a test that silently stops running
        // fails here.
        assertEquals(14, results.size());
        // Dropping the passes leaves only failures, which the assertion message lists by id.
        results.values().removeIf(failure -> failure == null);
        assertTrue(results.isEmpty(), () -> "Failed game tests: " + results);
    }
}
