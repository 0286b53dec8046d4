/*
 * Carries one barn's per-frame data from extraction to drawing; the nullable fields are null when
 * the barn is empty or has no species name.
 */
package net.telsaren.animalbarns.client;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public class BarnRenderState extends BlockEntityRenderState {
    public @Nullable EntityRenderState occupantRenderState;
    public boolean showCount;
    public int count;
    public @Nullable Component speciesName;
    public long breedingRemainingTicks;
    public double distanceToCameraSq;
}
