// Stand-in for the NeoForge loader and game-test server: loads the mods on the class path and runs their game tests.
package net.neoforged.fml.loading;

import com.mojang.serialization.MapCodec;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Launcher {
    private Launcher() {
    }

    /** What loading registered beyond the registries: the client's renderers and tints. */
    public record Loaded(List<Object> mods, Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> blockEntityRenderers,
                         Map<Block, List<BlockTintSource>> blockTints, Map<Identifier, MapCodec<? extends ItemTintSource>> itemTintTypes) {
    }

    /** Loads every mod on the class path for the side, as the loader does at game start. */
    public static Loaded load(Dist side) throws ReflectiveOperationException {
        for (Class<?> vanilla : List.of(Blocks.class, Items.class, EntityType.class, CreativeModeTabs.class)) {
            Class.forName(vanilla.getName(), true, vanilla.getClassLoader());
        }
        // All mods share this one bus, where NeoForge gives each mod its own event bus.
        IEventBus modBus = BusBuilder.builder().build();
        List<Object> mods = new ArrayList<>();
        for (Class<?> modClass : modClasses(side)) {
            Constructor<?> constructor = modClass.getConstructors()[0];
            Object[] args = new Object[constructor.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = constructor.getParameterTypes()[i];
                // Any other parameter gets a new empty ModContainer, not the mod's own container
                // that NeoForge passes.
                args[i] = type == IEventBus.class ? modBus : type == Dist.class ? side : new ModContainer();
            }
            mods.add(constructor.newInstance(args));
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) modBus.post(new RegisterEvent(registry));
        BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) ->
                modBus.post(new BuildCreativeModeTabContentsEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id), tab)));
        Loaded loaded = new Loaded(mods, new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>());
        if (side == Dist.CLIENT) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers(loaded.blockEntityRenderers()));
            modBus.post(new RegisterColorHandlersEvent.BlockTintSources(loaded.blockTints()));
            modBus.post(new RegisterColorHandlersEvent.ItemTintSources(loaded.itemTintTypes()));
        } else {
            modBus.post(new RegisterGameTestsEvent());
        }
        return loaded;
    }

    /** The classes annotated @Mod for the side in each class path entry holding a mods.toml, common ones first. */
    private static List<Class<?>> modClasses(Dist side) throws ReflectiveOperationException {
        List<Class<?>> found = new ArrayList<>();
        ClassLoader loader = Launcher.class.getClassLoader();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                for (String path : ClasspathResources.listBeside(toml, "META-INF/neoforge.mods.toml", ".+\\.class").keySet()) {
                    Class<?> candidate = Class.forName(path.replace('/', '.').replaceAll("\\.class$", ""), false, loader);
                    Mod mod = candidate.getAnnotation(Mod.class);
                    if (mod != null && List.of(mod.dist()).contains(side)) found.add(candidate);
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        found.sort(Comparator.comparingInt(modClass -> -modClass.getAnnotation(Mod.class).dist().length));
        return found;
    }

    /** Runs every registered game test: each test's failure message by id, null when it passed. */
    public static Map<Identifier, String> runGameTests() {
        Map<Identifier, String> results = new LinkedHashMap<>();
        BuiltInRegistries.TEST_INSTANCE.entries().forEach((id, test) -> results.put(id, GameTestHelper.runTest(test)));
        return results;
    }

    /** Starts a game-test server: loads the mods, runs their game tests and exits non-zero on a failure. */
    public static void main(String[] args) throws ReflectiveOperationException {
        load(Dist.DEDICATED_SERVER);
        Map<Identifier, String> results = runGameTests();
        Map<Boolean, Integer> counts = new HashMap<>();
        results.forEach((id, failure) -> {
            System.out.println((failure == null ? "PASS " : "FAIL ") + id + (failure == null ? "" : ": " + failure));
            counts.merge(failure == null, 1, Integer::sum);
        });
        int failed = counts.getOrDefault(false, 0);
        System.out.println(counts.getOrDefault(true, 0) + " passed, " + failed + " failed");
        System.exit(failed == 0 ? 0 : 1);
    }
}
