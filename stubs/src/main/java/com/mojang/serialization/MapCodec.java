// Stand-in for Mojang's MapCodec: holds only what the mod calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** Encodes a value as fields of a map, and decodes it from them. */
public abstract class MapCodec<A> {
    public abstract DataResult<Object> encode(A value, Map<String, Object> map);

    public abstract DataResult<A> decode(Map<String, Object> map);

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public DataResult<Object> encode(A ignored, Map<String, Object> map) {
                return DataResult.success(map);
            }

            @Override
            public DataResult<A> decode(Map<String, Object> map) {
                return DataResult.success(value.get());
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /**
     * Builds a LinkedHashMap and rejects any input that is not a Map in this stub; Mojang's
     * codec() goes through the DynamicOps map format instead.
     */
    @SuppressWarnings("unchecked")
    public Codec<A> codec() {
        return Codec.of(value -> {
            Map<String, Object> map = new LinkedHashMap<>();
            return encode(value, map).map(ignored -> map);
        }, plain -> plain instanceof Map<?, ?> map ? decode((Map<String, Object>) map) : DataResult.error("Not a map: " + plain));
    }
}
