// Stand-in for Minecraft's BlockEntityRendererProvider: holds only what the mod calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity, S extends BlockEntityRenderState> {
    BlockEntityRenderer<T, S> create(Context context);

    /**
     * Holds only the entity renderer in this stub; Minecraft's Context carries several more
     * renderers and models.
     */
    record Context(EntityRenderDispatcher entityRenderer) {
    }
}
