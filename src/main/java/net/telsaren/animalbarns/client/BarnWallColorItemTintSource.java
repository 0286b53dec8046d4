/*
 * Item tint that colours a barn item by the dye stored in its wall-colour component, falling back
 * to `defaultColor` when that component is absent. The codec reads that fallback from the
 * "default" field as an RGB colour.
 */
package net.telsaren.animalbarns.client;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.telsaren.animalbarns.AnimalBarnsMod;

import org.jspecify.annotations.Nullable;

public record BarnWallColorItemTintSource(int defaultColor) implements ItemTintSource {
    public static final MapCodec<BarnWallColorItemTintSource> MAP_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                            ExtraCodecs.RGB_COLOR_CODEC.fieldOf("default").forGetter(BarnWallColorItemTintSource::defaultColor))
                    .apply(instance, BarnWallColorItemTintSource::new));

    @Override
    public int calculate(ItemStack itemStack, @Nullable ClientLevel level, @Nullable LivingEntity owner) {
        // An unset component gives null, which selects the default; a set dye always wins.
        DyeColor color = itemStack.get(AnimalBarnsMod.WALL_COLOR.get());
        return color != null ? color.getTextureDiffuseColor() : this.defaultColor;
    }

    @Override
    public MapCodec<BarnWallColorItemTintSource> type() {
        return MAP_CODEC;
    }
}
