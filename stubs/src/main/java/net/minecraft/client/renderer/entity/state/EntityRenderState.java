// Stand-in for Minecraft's EntityRenderState: what is drawn of an entity in one frame.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
    public EntityType<?> entityType;
    public float bodyRot;
    public float yRot;
}
