// Stand-in for Minecraft's ClientGamePacketListener: holds only what the animalbarns mod calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
