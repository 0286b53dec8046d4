// Stand-in for Minecraft's TooltipFlag: holds only what the animalbarns mod calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
