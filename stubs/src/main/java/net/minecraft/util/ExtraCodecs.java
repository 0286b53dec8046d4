// Stand-in for Minecraft's ExtraCodecs: holds only what the mod calls.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class ExtraCodecs {
    private ExtraCodecs() {
    }

    public static final Codec<Integer> NON_NEGATIVE_INT = Codec.INT.flatXmap(ExtraCodecs::nonNegative, ExtraCodecs::nonNegative);

    /** An RGB colour as a number, or as a list of three channels from 0 to 1. */
    public static final Codec<Integer> RGB_COLOR_CODEC = Codec.of(value -> DataResult.success(value), plain -> {
        if (plain instanceof Number number) return DataResult.success(number.intValue() & 0xFFFFFF);
        if (plain instanceof java.util.List<?> list && list.size() == 3) {
            int rgb = 0;
            for (Object channel : list) rgb = rgb << 8 | Math.round(((Number) channel).floatValue() * 255.0f);
            return DataResult.success(rgb);
        }
        return DataResult.error("Not a colour: " + plain);
    });

    private static DataResult<Integer> nonNegative(Integer value) {
        return value >= 0 ? DataResult.success(value) : DataResult.error("Value must be non-negative: " + value);
    }
}
