// Stand-in for NeoForge's ItemAbilities: holds only what the mod calls.
package net.neoforged.neoforge.common;

public final class ItemAbilities {
    private ItemAbilities() {
    }

    public static final ItemAbility SHEARS_HARVEST = new ItemAbility("shears_harvest");
    public static final ItemAbility BRUSH_BRUSH = new ItemAbility("brush_brush");
}
