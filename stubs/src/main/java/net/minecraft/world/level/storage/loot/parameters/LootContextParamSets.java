// Stand-in for Minecraft's LootContextParamSets: holds only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.util.context.ContextKeySet;

public final class LootContextParamSets {
    private LootContextParamSets() {
    }

    /**
     * Only names here; the game's sets also list required parameters.
     */
    public static final ContextKeySet ENTITY = new ContextKeySet("entity");
    public static final ContextKeySet GIFT = new ContextKeySet("gift");
    public static final ContextKeySet SHEARING = new ContextKeySet("shearing");
    public static final ContextKeySet ENTITY_INTERACT = new ContextKeySet("entity_interact");
    public static final ContextKeySet BLOCK = new ContextKeySet("block");
}
