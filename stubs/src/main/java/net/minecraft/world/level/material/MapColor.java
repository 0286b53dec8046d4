// Stand-in for Minecraft's MapColor: holds only what the mod calls.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor WOOD = new MapColor();

    private MapColor() {
    }
}
