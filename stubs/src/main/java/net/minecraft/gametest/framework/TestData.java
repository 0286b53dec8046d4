// Stand-in for Minecraft's TestData: holds only what the mod calls.
package net.minecraft.gametest.framework;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public record TestData<E>(E environment, Identifier structure, int maxTicks, int setupTicks, boolean required) {
    /** Writes the test's settings; the stand-in reads no test data back. */
    public static final MapCodec<TestData<Holder<TestEnvironmentDefinition<?>>>> CODEC = new MapCodec<>() {
        @Override
        public DataResult<Object> encode(TestData<Holder<TestEnvironmentDefinition<?>>> data, Map<String, Object> map) {
            map.put("environment", data.environment().id().toString());
            map.put("structure", data.structure().toString());
            map.put("max_ticks", data.maxTicks());
            map.put("setup_ticks", data.setupTicks());
            map.put("required", data.required());
            return DataResult.success(map);
        }

        @Override
        public DataResult<TestData<Holder<TestEnvironmentDefinition<?>>>> decode(Map<String, Object> map) {
            return DataResult.error("The stand-in reads no test data");
        }
    };
}
