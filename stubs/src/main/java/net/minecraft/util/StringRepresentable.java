// Stand-in for Minecraft's StringRepresentable: holds only what the animalbarns mod calls.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
