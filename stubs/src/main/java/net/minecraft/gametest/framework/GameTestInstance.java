// Stand-in for Minecraft's GameTestInstance: holds only what the mod calls.
package net.minecraft.gametest.framework;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;

/**
 * Decoding with DIRECT_CODEC always fails in this stub, while in the game the type field picks the
 * registered codec, which reads the remaining fields.
 */
public abstract class GameTestInstance {
    /** Writes an instance as its registered type and that type's fields. */
    public static final Codec<GameTestInstance> DIRECT_CODEC = Codec.of(GameTestInstance::encodeDirect,
            plain -> DataResult.error("The stand-in reads no test instances"));

    private final TestData<Holder<TestEnvironmentDefinition<?>>> info;

    protected GameTestInstance(TestData<Holder<TestEnvironmentDefinition<?>>> info) {
        this.info = info;
    }

    public TestData<Holder<TestEnvironmentDefinition<?>>> info() {
        return info;
    }

    public abstract void run(GameTestHelper helper);

    public abstract MapCodec<? extends GameTestInstance> codec();

    protected abstract MutableComponent typeDescription();

    @SuppressWarnings("unchecked")
    private static DataResult<Object> encodeDirect(GameTestInstance instance) {
        MapCodec<GameTestInstance> codec = (MapCodec<GameTestInstance>) instance.codec();
        Identifier type = BuiltInRegistries.TEST_INSTANCE_TYPE.getKey(codec);
        if (type == null) return DataResult.error("Unregistered test instance type: " + codec);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.toString());
        return codec.encode(instance, map).map(ignored -> map);
    }
}
