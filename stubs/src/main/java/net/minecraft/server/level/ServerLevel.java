// Stand-in for Minecraft's ServerLevel: holds only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server = new MinecraftServer();

    public ServerLevel() {
        super(false);
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * A new object comes back on each call, unlike the game's level, which keeps one.
     */
    public DamageSources damageSources() {
        return new DamageSources();
    }

    public RegistryAccess registryAccess() {
        return new RegistryAccess();
    }

    public RecipeManager recipeAccess() {
        return RecipeManager.getInstance();
    }
}
