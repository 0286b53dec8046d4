// Stand-in for Minecraft's StreamCodec: holds only what the mod calls. The stand-in has no network.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}
