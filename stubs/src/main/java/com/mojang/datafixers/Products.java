// Stand-in for Mojang's Products: holds only what the mod calls.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public final class Products {
    private Products() {
    }

    public record P1<F, T1>(App<F, T1> t1) {
        /**
         * The instance argument goes unused in this stub; DataFixerUpper's P1.apply maps the
         * function through it.
         */
        @SuppressWarnings("unchecked")
        public <O> App<F, O> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, O> function) {
            return (App<F, O>) RecordCodecBuilder.Built.of((RecordCodecBuilder<O, T1>) t1, function);
        }
    }
}
