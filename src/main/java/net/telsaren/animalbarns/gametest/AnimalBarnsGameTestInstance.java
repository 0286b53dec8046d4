/*
 * Game test instance whose behaviour is a Java `Consumer`; `run` simply hands the helper to it.
 * Its codec is registered as type "direct" in the "animalbarns" namespace so instances can be
 * encoded. Decoding only recovers the test data, so decoded copies cannot run.
 */
package net.telsaren.animalbarns.gametest;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestInstance;
import net.minecraft.gametest.framework.TestData;
import net.minecraft.gametest.framework.TestEnvironmentDefinition;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AnimalBarnsGameTestInstance extends GameTestInstance {
    // Tests are registered directly in Java; an instance decoded from data has no action and throws when run
    private static final MapCodec<AnimalBarnsGameTestInstance> CODEC = RecordCodecBuilder.mapCodec(i -> i
            .group(TestData.CODEC.forGetter(AnimalBarnsGameTestInstance::info))
            .apply(i, info -> new AnimalBarnsGameTestInstance(info, h -> {
                throw new UnsupportedOperationException("Animal Barns game tests are registered directly in Java, not data-driven");
            })));

    /**
     * Filled in this class's static initializer, so the "direct" entry exists as soon as the class
     * is loaded.
     */
    public static final DeferredRegister<MapCodec<? extends GameTestInstance>> TEST_INSTANCE_TYPES =
            DeferredRegister.create(BuiltInRegistries.TEST_INSTANCE_TYPE, "animalbarns");
    static {
        TEST_INSTANCE_TYPES.register("direct", () -> CODEC);
    }

    private final Consumer<GameTestHelper> action;

    /**
     * The action performs the whole test and is called once per run with that run's helper.
     */
    public AnimalBarnsGameTestInstance(TestData<Holder<TestEnvironmentDefinition<?>>> info, Consumer<GameTestHelper> action) {
        super(info);
        this.action = action;
    }

    @Override
    public void run(GameTestHelper helper) {
        this.action.accept(helper);
    }

    @Override
    public MapCodec<? extends GameTestInstance> codec() {
        return CODEC;
    }

    @Override
    protected MutableComponent typeDescription() {
        return Component.literal("Animal Barns test");
    }
}
