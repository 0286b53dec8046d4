// Stand-in for Minecraft's Packet: holds only what the animalbarns mod calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
