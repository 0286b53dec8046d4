/*
 * Adds a tooltip line to barn block items describing the species and count stored in the stack's
 * components, or an empty-barn line.
 */
package net.telsaren.animalbarns.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;
import net.telsaren.animalbarns.AnimalBarnsMod;

public class BarnBlockItem extends BlockItem {
    public BarnBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag flag) {
        super.appendHoverText(stack, context, display, builder, flag);

        EntityType<?> species = stack.get(AnimalBarnsMod.STORED_SPECIES.get());
        int count = stack.getOrDefault(AnimalBarnsMod.STORED_COUNT.get(), 0);

        // Both a species and a positive count are needed; a species with count 0 still shows the
        // empty line.
        if (species != null && count > 0) {
            builder.accept(Component.translatable("block.animalbarns.barn.tooltip", species.getDescription(), count));
        } else {
            builder.accept(Component.translatable("block.animalbarns.barn.tooltip.empty"));
        }
    }
}
