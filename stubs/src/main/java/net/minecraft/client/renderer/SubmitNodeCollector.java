// Stand-in for Minecraft's SubmitNodeCollector: keeps what is submitted to it instead of drawing it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class SubmitNodeCollector {
    public final List<Submitted> submitted = new ArrayList<>();

    public void submitNameTag(PoseStack poseStack, Vec3 offset, int y, Component text, boolean seeThrough, int lightCoords,
                              double distanceToCameraSq, CameraRenderState camera) {
        submitted.add(new Submitted(null, text, offset, poseStack.last()));
    }

    public void submitEntity(EntityRenderState state, PoseStack poseStack) {
        submitted.add(new Submitted(state, null, null, poseStack.last()));
    }

    /** An entity or a name tag, with the pose (offset then scale) it was submitted at. */
    public record Submitted(EntityRenderState entity, Component nameTag, Vec3 offset, double[] pose) {
    }
}
