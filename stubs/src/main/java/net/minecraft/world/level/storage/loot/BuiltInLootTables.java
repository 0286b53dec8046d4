// Stand-in for Minecraft's BuiltInLootTables: holds only what the mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class BuiltInLootTables {
    private BuiltInLootTables() {
    }

    public static final ResourceKey<LootTable> SHEAR_SHEEP = key("shearing/sheep");
    public static final ResourceKey<LootTable> SHEAR_MOOSHROOM = key("shearing/mooshroom");
    public static final ResourceKey<LootTable> ARMADILLO_BRUSH = key("brush/armadillo");
    public static final ResourceKey<LootTable> CHICKEN_LAY = key("gameplay/chicken_lay");
    public static final ResourceKey<LootTable> ARMADILLO_SHED = key("gameplay/armadillo_shed");

    private static ResourceKey<LootTable> key(String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace(path));
    }
}
