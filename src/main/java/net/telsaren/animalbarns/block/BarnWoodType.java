/*
 * Lists twelve wood types, each with its vanilla slab item and a lowercase name used for
 * serialization. fromSlab maps an item stack back to its type through a lookup built once from
 * values().
 */
package net.telsaren.animalbarns.block;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jspecify.annotations.Nullable;

public enum BarnWoodType implements StringRepresentable {
    OAK("oak", Items.OAK_SLAB),
    SPRUCE("spruce", Items.SPRUCE_SLAB),
    BIRCH("birch", Items.BIRCH_SLAB),
    JUNGLE("jungle", Items.JUNGLE_SLAB),
    ACACIA("acacia", Items.ACACIA_SLAB),
    DARK_OAK("dark_oak", Items.DARK_OAK_SLAB),
    MANGROVE("mangrove", Items.MANGROVE_SLAB),
    CHERRY("cherry", Items.CHERRY_SLAB),
    PALE_OAK("pale_oak", Items.PALE_OAK_SLAB),
    BAMBOO("bamboo", Items.BAMBOO_SLAB),
    CRIMSON("crimson", Items.CRIMSON_SLAB),
    WARPED("warped", Items.WARPED_SLAB);

    /**
     * Collectors.toMap throws on a duplicate key, so two constants sharing one slab item would
     * make class initialization fail.
     */
    private static final Map<Item, BarnWoodType> BY_SLAB_ITEM = Arrays.stream(values())
            .collect(Collectors.toMap(BarnWoodType::slabItem, Function.identity()));

    private final String name;
    private final Item slabItem;

    BarnWoodType(String name, Item slabItem) {
        this.name = name;
        this.slabItem = slabItem;
    }

    public Item slabItem() {
        return slabItem;
    }

    /**
     * Returns the lowercase name given in each constant, such as "dark_oak", which
     * StringRepresentable-based codecs and properties use.
     */
    @Override
    public String getSerializedName() {
        return name;
    }

    /**
     * Returns null for any item that is not one of the listed slabs, including an empty stack,
     * whose item is air.
     */
    public static @Nullable BarnWoodType fromSlab(ItemStack stack) {
        return BY_SLAB_ITEM.get(stack.getItem());
    }
}
