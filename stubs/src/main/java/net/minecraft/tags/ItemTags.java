// Stand-in for Minecraft's ItemTags: holds only what the mod calls.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private ItemTags() {
    }

    public static final TagKey<Item> LOGS = new TagKey<>("item", Identifier.withDefaultNamespace("logs"));
}
