// Stand-in for Minecraft's client: holds only what the mod calls.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The local player, null while none is in a level. */
    public @Nullable Player player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
