// Stand-in for Minecraft's ByteBufCodecs: holds only what the mod calls.
package net.minecraft.network.codec;

public final class ByteBufCodecs {
    private ByteBufCodecs() {
    }

    public static final StreamCodec<Object, Integer> VAR_INT = new StreamCodec<>() {
    };
}
