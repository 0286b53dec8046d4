// Stand-in for Mojang's RecordCodecBuilder: holds only what the mod calls (one-field records).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;

/** One field of a record: its codec and how to read it from the record. */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    final MapCodec<F> field;
    final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    @SuppressWarnings("unchecked")
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return ((Built<O>) builder.apply(new Instance<>())).codec;
    }

    public static final class Mu<O> {
    }

    public static final class Instance<O> {
        public <F1> Products.P1<Mu<O>, F1> group(App<Mu<O>, F1> field) {
            return new Products.P1<>(field);
        }
    }

    /** The record's codec, made by {@link Products.P1#apply}. */
    public record Built<O>(MapCodec<O> codec) implements App<Mu<O>, O> {
        public static <O, F> Built<O> of(RecordCodecBuilder<O, F> field, Function<F, O> constructor) {
            return new Built<>(new MapCodec<>() {
                @Override
                public DataResult<Object> encode(O value, Map<String, Object> map) {
                    return field.field.encode(field.getter.apply(value), map);
                }

                @Override
                public DataResult<O> decode(Map<String, Object> map) {
                    return field.field.decode(map).map(constructor);
                }
            });
        }
    }
}
