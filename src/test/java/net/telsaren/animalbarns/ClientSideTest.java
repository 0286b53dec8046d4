/*
 * Loads the mod as a client and checks what it registers for the client: the barn renderer, the
 * block tint and the wall_color item tint type, as well as the JSON assets under
 * assets/animalbarns. The Launcher result is kept in a static field and read by every test. Each
 * test instance has its own ClientLevel. barn() places an east-facing barn at POS in that level
 * and fills it, so the expected rotations are measured from Direction.EAST. The renderer tests set
 * Minecraft.getInstance().player, which the renderer then sees as the watching player.
 */
package net.telsaren.animalbarns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import net.telsaren.animalbarns.block.BarnBlock;
import net.telsaren.animalbarns.block.BarnBlockEntity;
import net.telsaren.animalbarns.block.BarnWoodType;
import net.telsaren.animalbarns.client.BarnRenderState;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod as a client loads it: its renderer, tints and assets. */
class ClientSideTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private static Launcher.Loaded loaded;
    private final ClientLevel level = new ClientLevel();

    /**
     * Runs once; every test reads its renderers, tints and tint types from loaded.
     */
    @BeforeAll
    static void load() throws ReflectiveOperationException {
        loaded = Launcher.load(Dist.CLIENT);
    }

    /**
     * The barn faces east so body and head rotations can be checked against
     * Direction.EAST.toYRot().
     */
    private BarnBlockEntity barn(EntityType<?> species, int count) {
        level.setBlock(POS, AnimalBarnsMod.BARN.get().defaultBlockState().setValue(BarnBlock.FACING, Direction.EAST));
        BarnBlockEntity barn = (BarnBlockEntity) level.getBlockEntity(POS);
        barn.setStoredSpecies(species, count);
        return barn;
    }

    /**
     * Creates a new renderer from the provider registered for the barn block entity type; the cast
     * is unchecked because the registry map is not typed per entry.
     */
    @SuppressWarnings("unchecked")
    private static BlockEntityRenderer<BarnBlockEntity, BarnRenderState> renderer() {
        var provider = (BlockEntityRendererProvider<BarnBlockEntity, BarnRenderState>) loaded.blockEntityRenderers().get(AnimalBarnsMod.BARN_BLOCK_ENTITY.get());
        return provider.create(new BlockEntityRendererProvider.Context(new EntityRenderDispatcher()));
    }

    /**
     * Reads a file under the mod's asset folder on the classpath; assertModelExists treats a null
     * result as a missing model.
     */
    private static Object json(String path) {
        return ClasspathResources.readJson("assets/animalbarns/" + path);
    }

    /**
     * Exactly one tint source is registered for the barn block, and the item tint type is
     * registered as animalbarns:wall_color.
     */
    @Test
    void theClientRegistersTheRendererAndBothTints() {
        assertEquals(2, loaded.mods().size());
        assertTrue(loaded.blockEntityRenderers().containsKey(AnimalBarnsMod.BARN_BLOCK_ENTITY.get()));
        assertEquals(1, loaded.blockTints().get(AnimalBarnsMod.BARN.get()).size());
        assertTrue(loaded.itemTintTypes().containsKey(Identifier.fromNamespaceAndPath("animalbarns", "wall_color")));
    }

    /**
     * A crouching player 3 blocks south sees the occupant turn its head, along with the count and
     * breeding labels. The occupant is moved to (0.5, 0, 0.5) and scaled to 0.4. After one tick of
     * breeding, the timer reads 4:59. At 7 blocks the head returns to the body's yaw and the count
     * label is hidden, although the player is still crouching. An empty barn gives no occupant
     * render state and submits nothing.
     */
    @Test
    void theRendererShowsTheOccupantLookingAtANearPlayerAndLabelsForACrouchingOne() {
        BarnBlockEntity barn = barn(EntityType.COW, 3);
        barn.startBreeding(level);
        level.tick();
        Player player = new Player(level);
        player.snapTo(0.5, 64, 3.5, 0.0f, 0.0f);
        player.setShiftKeyDown(true);
        Minecraft.getInstance().player = player;
        var renderer = renderer();
        BarnRenderState state = renderer.createRenderState();
        renderer.extractRenderState(barn, state, 0.0f, player.getEyePosition(), null);
        assertEquals(EntityType.COW, state.occupantRenderState.entityType);
        assertEquals(Direction.EAST.toYRot(), state.occupantRenderState.bodyRot);
        // The player is due south, 90 degrees off the body's east: the head turns the most it may, 50.
        assertEquals(Direction.EAST.toYRot() + 50.0f, state.occupantRenderState.yRot, 0.001f);

        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        SubmitNodeCollector.Submitted occupant = collector.submitted.get(0);
        assertEquals(List.of(0.5, 0.0, 0.5, 0.4, 0.4, 0.4), List.of(occupant.pose()[0], occupant.pose()[1], occupant.pose()[2],
                Math.round(occupant.pose()[3] * 100) / 100.0, Math.round(occupant.pose()[4] * 100) / 100.0, Math.round(occupant.pose()[5] * 100) / 100.0));
        assertEquals("Cow x3", collector.submitted.get(1).nameTag().getString());
        assertEquals("Breeding: 4:59", collector.submitted.get(2).nameTag().getString());

        player.snapTo(0.5, 64, 7.5, 0.0f, 0.0f);
        level.tick();
        renderer.extractRenderState(barn, state, 0.0f, player.getEyePosition(), null);
        assertEquals(Direction.EAST.toYRot(), state.occupantRenderState.yRot);
        assertTrue(!state.showCount);

        barn.setStoredSpecies(null, 0);
        renderer.extractRenderState(barn, state, 0.0f, player.getEyePosition(), null);
        SubmitNodeCollector empty = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), empty, new CameraRenderState());
        assertNull(state.occupantRenderState);
        assertTrue(empty.submitted.isEmpty());
    }

    /**
     * One renderer serves two levels. The second barn matches the first in species, position and
     * game time, and its player keeps the default position. The head must face straight east
     * there, so the first world's head turn does not carry over.
     */
    @Test
    void aBarnInAnotherWorldGetsAnOccupantOfItsOwn() {
        Player player = new Player(level);
        player.snapTo(0.5, 64, 3.5, 0.0f, 0.0f);
        Minecraft.getInstance().player = player;
        var renderer = renderer();
        BarnRenderState state = renderer.createRenderState();
        BarnBlockEntity first = barn(EntityType.COW, 1);
        level.tick();
        renderer.extractRenderState(first, state, 0.0f, player.getEyePosition(), null);
        assertEquals(Direction.EAST.toYRot() + 50.0f, state.occupantRenderState.yRot, 0.001f);

        // The next world has a cow barn at the same place and game time; its player stands far off.
        ClientSideTest nextWorld = new ClientSideTest();
        BarnBlockEntity second = nextWorld.barn(EntityType.COW, 1);
        nextWorld.level.tick();
        Player farOff = new Player(nextWorld.level);
        Minecraft.getInstance().player = farOff;
        renderer.extractRenderState(second, state, 0.0f, farOff.getEyePosition(), null);
        assertEquals(Direction.EAST.toYRot(), state.occupantRenderState.yRot);
    }

    /**
     * Before a colour is set, the block tint returns -1, meaning untinted; with lime it returns
     * lime's diffuse colour. The item tint is decoded from the first tints entry in
     * items/barn.json with the registered type's codec. An uncoloured item gets that entry's
     * default, and a red one gets red's diffuse colour.
     */
    @Test
    void wallsTakeTheWallColourOnTheBlockAndTheItem() {
        BarnBlockEntity barn = barn(EntityType.COW, 1);
        BlockTintSource wall = loaded.blockTints().get(AnimalBarnsMod.BARN.get()).get(0);
        assertEquals(-1, wall.colorInWorld(barn.getBlockState(), level, POS));
        barn.setWallColor(DyeColor.LIME);
        assertEquals(DyeColor.LIME.getTextureDiffuseColor(), wall.colorInWorld(barn.getBlockState(), level, POS));

        Map<?, ?> tint = (Map<?, ?>) ((List<?>) ((Map<?, ?>) ((Map<?, ?>) json("items/barn.json")).get("model")).get("tints")).get(0);
        ItemTintSource source = loaded.itemTintTypes().get(Identifier.parse((String) tint.get("type"))).codec().decode(tint).getOrThrow();
        ItemStack item = new ItemStack(AnimalBarnsMod.BARN_ITEM.get());
        assertEquals(((Number) tint.get("default")).intValue(), source.calculate(item, level, null));
        item.set(AnimalBarnsMod.WALL_COLOR.get(), DyeColor.RED);
        assertEquals(DyeColor.RED.getTextureDiffuseColor(), source.calculate(item, level, null));
    }

    /**
     * Every facing and wood pair must have a variant in blockstates/barn.json whose model exists,
     * and both item definitions must point to existing models.
     */
    @Test
    void everyBarnStateAndBothItemsResolveToModelsThatExist() {
        Map<?, ?> variants = (Map<?, ?>) ((Map<?, ?>) json("blockstates/barn.json")).get("variants");
        for (Direction facing : BarnBlock.FACING.getPossibleValues()) {
            for (BarnWoodType wood : BarnWoodType.values()) {
                Map<?, ?> variant = (Map<?, ?>) variants.get("facing=" + facing.getSerializedName() + ",wood=" + wood.getSerializedName());
                assertModelExists((String) variant.get("model"));
            }
        }
        for (String item : List.of("barn", "lasso")) {
            assertModelExists((String) ((Map<?, ?>) ((Map<?, ?>) json("items/" + item + ".json")).get("model")).get("model"));
        }
    }

    /** The model and, through its parents in the mod, every texture of the mod that it names. */
    private static void assertModelExists(String model) {
        // The file is read under the mod's folder whatever the namespace, so the assertion fails
        // either for a foreign namespace or for a missing file.
        Identifier id = Identifier.parse(model);
        Map<?, ?> json = (Map<?, ?>) ClasspathResources.readJson("assets/animalbarns/models/" + id.path() + ".json");
        assertTrue(id.namespace().equals("animalbarns") && json != null, model);
        // A model without a textures map contributes no textures, and textures from other
        // namespaces are not checked.
        for (Object texture : json.get("textures") instanceof Map<?, ?> textures ? textures.values() : List.of()) {
            Identifier textureId = Identifier.parse((String) texture);
            if (textureId.namespace().equals("animalbarns")) {
                String png = "assets/animalbarns/textures/" + textureId.path() + ".png";
                assertTrue(ClientSideTest.class.getClassLoader().getResource(png) != null, png);
            }
        }
        // Follows only parents in the mod's namespace, so vanilla parent models end the walk.
        if (json.get("parent") instanceof String parent && parent.startsWith("animalbarns:")) assertModelExists(parent);
    }
}
