// Stand-in for Minecraft's DyeColor: holds only what the mod calls.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

public enum DyeColor implements StringRepresentable {
    WHITE(0xF9FFFE), ORANGE(0xF9801D), MAGENTA(0xC74EBD), LIGHT_BLUE(0x3AB3DA), YELLOW(0xFED83D), LIME(0x80C71F),
    PINK(0xF38BAA), GRAY(0x474F52), LIGHT_GRAY(0x9D9D97), CYAN(0x169C9C), PURPLE(0x8932B8), BLUE(0x3C44AA),
    BROWN(0x835432), GREEN(0x5E7C16), RED(0xB02E26), BLACK(0x1D1D21);

    public static final Codec<DyeColor> CODEC = Codec.STRING.flatXmap(
            name -> Arrays.stream(values()).filter(color -> color.getSerializedName().equals(name)).findFirst()
                    .map(DataResult::success).orElseGet(() -> DataResult.error("Unknown colour: " + name)),
            color -> DataResult.success(color.getSerializedName()));
    public static final StreamCodec<Object, DyeColor> STREAM_CODEC = new StreamCodec<>() {
    };

    private final int textureDiffuseColor;

    /**
     * Only the texture colour is kept, while Minecraft's dye colours also carry an id, a map
     * colour, a firework colour and a text colour.
     */
    DyeColor(int rgb) {
        this.textureDiffuseColor = 0xFF000000 | rgb;
    }

    /** The colour as opaque ARGB. */
    public int getTextureDiffuseColor() {
        return textureDiffuseColor;
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
