// Stand-in for Minecraft's Items: holds only what the mod calls.
package net.minecraft.world.item;

import java.util.function.UnaryOperator;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.common.ItemAbilities;

public final class Items {
    private Items() {
    }

    public static final Item AIR = register("air");
    public static final Item BUCKET = register("bucket", p -> p.stacksTo(16));
    public static final Item MILK_BUCKET = register("milk_bucket", p -> p.stacksTo(1));
    public static final Item BOWL = register("bowl");
    public static final Item MUSHROOM_STEW = register("mushroom_stew", p -> p.stacksTo(1));
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    public static final Item HONEY_BOTTLE = register("honey_bottle", p -> p.stacksTo(16));
    /**
     * The slabs, wools, glass and log are plain items here, not block items, so their description
     * ids begin with "item." rather than the "block." Minecraft gives them.
     */
    public static final Item OAK_SLAB = register("oak_slab");
    public static final Item SPRUCE_SLAB = register("spruce_slab");
    public static final Item BIRCH_SLAB = register("birch_slab");
    public static final Item JUNGLE_SLAB = register("jungle_slab");
    public static final Item ACACIA_SLAB = register("acacia_slab");
    public static final Item DARK_OAK_SLAB = register("dark_oak_slab");
    public static final Item MANGROVE_SLAB = register("mangrove_slab");
    public static final Item CHERRY_SLAB = register("cherry_slab");
    public static final Item PALE_OAK_SLAB = register("pale_oak_slab");
    public static final Item BAMBOO_SLAB = register("bamboo_slab");
    public static final Item CRIMSON_SLAB = register("crimson_slab");
    public static final Item WARPED_SLAB = register("warped_slab");
    public static final Item IRON_SWORD = register("iron_sword", p -> p.durability(250).component(DataComponents.WEAPON, 1));
    public static final Item BEEF = register("beef");
    public static final Item SHEARS = register("shears", p -> p.durability(238).abilities(ItemAbilities.SHEARS_HARVEST));
    public static final Item WHITE_WOOL = register("white_wool");
    public static final Item RED_MUSHROOM = register("red_mushroom");
    public static final Item BRUSH = register("brush", p -> p.durability(64).abilities(ItemAbilities.BRUSH_BRUSH));
    public static final Item ARMADILLO_SCUTE = register("armadillo_scute");
    public static final Item EGG = register("egg", p -> p.stacksTo(16));
    public static final Item WHEAT = register("wheat");
    public static final Item RED_WOOL = register("red_wool");
    public static final Item GLASS = register("glass");
    public static final Item OAK_LOG = register("oak_log");
    public static final Item BLUE_WOOL = register("blue_wool");

    private static Item register(String name) {
        return register(name, p -> p);
    }

    private static Item register(String name, UnaryOperator<Item.Properties> properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Item item = new Item(properties.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
        return BuiltInRegistries.ITEM.register(id, item);
    }
}
