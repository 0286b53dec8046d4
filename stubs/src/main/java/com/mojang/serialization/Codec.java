// Stand-in for Mojang's Codec: holds only what the mod calls.
package com.mojang.serialization;

import java.util.function.Function;

/** Encodes values to plain Java values (Map, List, String, Number, Boolean) and decodes them back. */
public interface Codec<A> {
    DataResult<Object> encode(A value);

    DataResult<A> decode(Object plain);

    Codec<Integer> INT = of(DataResult::success,
            plain -> plain instanceof Number n ? DataResult.success(n.intValue()) : DataResult.error("Not a number: " + plain));
    Codec<String> STRING = of(DataResult::success,
            plain -> plain instanceof String s ? DataResult.success(s) : DataResult.error("Not a string: " + plain));

    static <A> Codec<A> of(Function<A, DataResult<Object>> encoder, Function<Object, DataResult<A>> decoder) {
        return new Codec<>() {
            @Override
            public DataResult<Object> encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public DataResult<A> decode(Object plain) {
                return decoder.apply(plain);
            }
        };
    }

    /**
     * Passes through plain Java values via fromJava and toJava in this stub; Mojang's codecs read
     * and write the DynamicOps format directly.
     */
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return encode(value).map(ops::fromJava);
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops.toJava(input));
    }

    default <B> Codec<B> flatXmap(Function<A, DataResult<B>> to, Function<B, DataResult<A>> from) {
        return of(value -> from.apply(value).flatMap(this::encode), plain -> decode(plain).flatMap(to));
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public DataResult<Object> encode(A value, java.util.Map<String, Object> map) {
                return self.encode(value).map(encoded -> map.put(name, encoded));
            }

            @Override
            public DataResult<A> decode(java.util.Map<String, Object> map) {
                return map.containsKey(name) ? self.decode(map.get(name)) : DataResult.error("No key " + name);
            }
        };
    }
}
