// Stand-in for Minecraft's EntityRenderDispatcher: holds only what the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class EntityRenderDispatcher {
    /**
     * Fills only type and rotations into a plain state in this stub; Minecraft has the entity's
     * renderer build its own state type.
     */
    public EntityRenderState extractEntity(Entity entity, float partialTick) {
        EntityRenderState state = new EntityRenderState();
        state.entityType = entity.getType();
        state.bodyRot = entity instanceof LivingEntity living ? living.yBodyRot : entity.getYRot();
        state.yRot = entity instanceof LivingEntity living ? living.yHeadRot : entity.getYRot();
        return state;
    }

    public void submit(EntityRenderState state, CameraRenderState camera, double x, double y, double z, PoseStack poseStack,
                       SubmitNodeCollector collector) {
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        collector.submitEntity(state, poseStack);
        poseStack.popPose();
    }
}
