// Stand-in for Minecraft's ReloadableServerRegistries: holds only what the mod calls.
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    public static final class Holder {
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return LootTable.load(key);
        }
    }
}
