// Stand-in for Minecraft's RecipeSerializer: holds only what the mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

public interface RecipeSerializer<T extends Recipe<?>> {
    /** Reads the recipe from the fields of its data file. */
    MapCodec<T> codec();
}
