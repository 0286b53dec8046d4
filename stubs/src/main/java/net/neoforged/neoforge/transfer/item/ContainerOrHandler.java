// Stand-in for NeoForge's ContainerOrHandler: holds only what the mod calls.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.Container;
import net.neoforged.neoforge.transfer.ResourceHandler;

import org.jspecify.annotations.Nullable;

public record ContainerOrHandler(@Nullable Container container, @Nullable ResourceHandler<ItemResource> itemHandler) {
}
