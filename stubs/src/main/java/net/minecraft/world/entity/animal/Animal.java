// Stand-in for Minecraft's Animal: holds only what the mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Animal extends Mob {
    private int age;

    public Animal(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** A negative age is a baby's time left to grow up. */
    public void setAge(int age) {
        this.age = age;
    }

    public boolean isBaby() {
        return age < 0;
    }

    public boolean isFood(ItemStack stack) {
        return getType().food() != null && getType().food().equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
}
