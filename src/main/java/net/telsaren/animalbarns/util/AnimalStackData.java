package net.telsaren.animalbarns.util;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** Shared helpers for reading/writing the species + count NBT on stored item stacks. */
public final class AnimalStackData {

    private AnimalStackData() {
    }

    /** @return the species stored under {@code speciesTag}, or {@code null} if absent/unknown. */
    @Nullable
    public static EntityEntry getSpecies(ItemStack stack, String speciesTag) {
        NBTTagCompound tag = stack.func_77978_p();
        // A missing compound and a missing key both give null.
        if (tag != null && tag.func_74764_b(speciesTag)) {
            return ForgeRegistries.ENTITIES
                    .getValue(new ResourceLocation(tag.func_74779_i(speciesTag)));
        }
        return null;
    }

    /** @return the count stored under {@code countTag}, or {@code 0} if absent. */
    public static int getCount(ItemStack stack, String countTag) {
        NBTTagCompound tag = stack.func_77978_p();
        // A stack without a tag counts as zero, which matches the cleared state that set leaves.
        return tag != null ? tag.func_74762_e(countTag) : 0;
    }

    /**
     * Sets (or clears, when {@code species} is null or {@code count <= 0}) the
     * species/count fields. Removes the whole tag again when it's left empty.
     */
    public static void set(ItemStack stack, String speciesTag, String countTag, @Nullable EntityEntry species, int count) {
        // A zero or negative count clears the fields instead of storing them.
        if (species == null || count <= 0) {
            NBTTagCompound tag = stack.func_77978_p();
            if (tag != null) {
                tag.func_82580_o(speciesTag);
                tag.func_82580_o(countTag);
                // An emptied compound is dropped, so a cleared stack has no tag, like one that was
                // never written to.
                if (tag.func_82582_d()) {
                    stack.func_77982_d(null);
                }
            }
            return;
        }
        // Reusing the existing compound keeps other keys. Setting it at the end also attaches a
        // newly made one.
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        tag.func_74778_a(speciesTag, species.getRegistryName().toString());
        tag.func_74768_a(countTag, count);
        stack.func_77982_d(tag);
    }
}
