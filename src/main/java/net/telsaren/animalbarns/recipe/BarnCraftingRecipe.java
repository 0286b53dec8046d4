package net.telsaren.animalbarns.recipe;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.telsaren.animalbarns.AnimalBarnsMod;
import net.telsaren.animalbarns.block.BarnBlock;
import net.telsaren.animalbarns.block.BarnWoodType;

import org.jspecify.annotations.Nullable;

/**
 * The barn's shaped recipe, read row by row: three slabs of one wood on top, wool, glass and wool
 * of one colour in the middle, three logs at the bottom. The barn takes the slabs' wood and the
 * wool's colour.
 */
public class BarnCraftingRecipe implements CraftingRecipe {
    /** The recipe has no settings, so its data file names only its type. */
    public static final RecipeSerializer<BarnCraftingRecipe> SERIALIZER = () -> MapCodec.unit(BarnCraftingRecipe::new);

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return woodOf(input) != null && wallColorOf(input) != null;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        BarnWoodType wood = woodOf(input);
        DyeColor color = wallColorOf(input);
        if (wood == null || color == null) return ItemStack.EMPTY;
        ItemStack barn = new ItemStack(AnimalBarnsMod.BARN_ITEM.get());
        barn.set(AnimalBarnsMod.WALL_COLOR.get(), color);
        barn.set(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY.with(BarnBlock.WOOD, wood));
        return barn;
    }

    @Override
    public RecipeSerializer<BarnCraftingRecipe> getSerializer() {
        return AnimalBarnsMod.BARN_CRAFTING_RECIPE_SERIALIZER.get();
    }

    /** The wood of the top row's slabs when all three are of one wood and the bottom row is logs. */
    private static @Nullable BarnWoodType woodOf(CraftingInput input) {
        if (input.width() != 3 || input.height() != 3) return null;
        BarnWoodType wood = BarnWoodType.fromSlab(input.getItem(0, 0));
        for (int column = 0; column < 3; column++) {
            if (BarnWoodType.fromSlab(input.getItem(column, 0)) != wood || !input.getItem(column, 2).is(ItemTags.LOGS)) {
                return null;
            }
        }
        return wood;
    }

    /** The colour of the middle row's two wools when both match around the glass. */
    private static @Nullable DyeColor wallColorOf(CraftingInput input) {
        if (input.width() != 3 || input.height() != 3 || !input.getItem(1, 1).is(Items.GLASS)) return null;
        DyeColor left = woolColor(input.getItem(0, 1));
        return left == woolColor(input.getItem(2, 1)) ? left : null;
    }

    private static @Nullable DyeColor woolColor(ItemStack stack) {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        for (DyeColor color : DyeColor.values()) {
            if (Identifier.withDefaultNamespace(color.getSerializedName() + "_wool").equals(id)) return color;
        }
        return null;
    }
}
