// Stand-in for Minecraft's Packet: holds only what the mod calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
