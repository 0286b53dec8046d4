/*
 * Draws a shrunken copy of the species stored in a barn block entity, plus name tags showing the
 * stored count and breeding countdown when the local player crouches nearby. Each frame
 * `extractRenderState` runs first and copies everything into a `BarnRenderState`; `submit` then
 * draws only from that state. The displayed animal is a real client-side entity kept in
 * `occupantCache`, one per barn position, shared by every barn this renderer draws. It is never
 * ticked by the world, so its tick count and rotations are set by hand here.
 */
package net.telsaren.animalbarns.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.telsaren.animalbarns.block.BarnBlock;
import net.telsaren.animalbarns.block.BarnBlockEntity;

import org.jspecify.annotations.Nullable;

public class BarnBlockEntityRenderer implements BlockEntityRenderer<BarnBlockEntity, BarnRenderState> {
    /**
     * Used twice: for showing the overlay, measured from the barn centre to the camera, and for
     * head tracking, measured to the player's eyes.
     */
    private static final double COUNT_OVERLAY_RANGE = 6.0;
    /**
     * Greatest number of degrees the head may turn away from the body yaw, either way.
     */
    private static final float MAX_HEAD_ROTATION = 50.0f;

    private final EntityRenderDispatcher entityRenderDispatcher;
    /**
     * Holds one client-side entity per barn position and reuses it across frames. The entry is
     * replaced when the stored species changes and removed when the barn becomes empty, when no
     * barn stands at its position any more, or when its entity belongs to another level.
     */
    private final Map<BlockPos, CachedOccupant> occupantCache = new HashMap<>();

    public BarnBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.entityRenderer();
    }

    @Override
    public BarnRenderState createRenderState() {
        return new BarnRenderState();
    }

    @Override
    public void extractRenderState(BarnBlockEntity blockEntity, BarnRenderState state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress);

        BlockPos pos = blockEntity.getBlockPos();
        Level level = blockEntity.getLevel();
        // Null means the barn is empty.
        EntityType<?> species = blockEntity.getStoredSpecies();
        // Pruning runs on every extraction for any barn, so stale entries at other positions are
        // dropped even when those barns are never drawn again.
        this.occupantCache.entrySet().removeIf(entry -> entry.getValue().entity.level() != level
                || !(level.getBlockEntity(entry.getKey()) instanceof BarnBlockEntity));

        if (species == null) {
            this.occupantCache.remove(pos);
            state.occupantRenderState = null;
        } else {
            Entity occupant = this.getOrCreateOccupant(pos, species, blockEntity);

            if (occupant == null) {
                state.occupantRenderState = null;
            } else {
                // The cached entity is never ticked, so its tick count is driven from game time;
                // `newTick` is true only on the first frame of each game tick.
                int previousTickCount = occupant.tickCount;
                if (level != null) {
                    occupant.tickCount = (int)level.getGameTime();
                }
                boolean newTick = occupant.tickCount != previousTickCount;

                BlockState barnState = blockEntity.getBlockState();
                if (barnState.hasProperty(BarnBlock.FACING)) {
                    Direction facing = barnState.getValue(BarnBlock.FACING);
                    float yaw = facing.toYRot();
                    // Current and previous yaw are set equal so interpolating between them with
                    // `partialTicks` gives no spin.
                    occupant.setYRot(yaw);
                    occupant.yRotO = yaw;
                    if (occupant instanceof LivingEntity living) {
                        living.yBodyRot = yaw;
                        living.yBodyRotO = yaw;
                        if (newTick) {
                            // Keeps last tick's head yaw as the old value so the head turn is
                            // interpolated smoothly across the frames of one tick.
                            living.yHeadRotO = living.yHeadRot;
                            living.yHeadRot = computeHeadYaw(living, pos, yaw);
                        }
                    }
                }

                state.occupantRenderState = this.entityRenderDispatcher.extractEntity(occupant, partialTicks);
            }
        }

        Player player = Minecraft.getInstance().player;
        Vec3 barnCenter = Vec3.atCenterOf(pos);
        // Example: a crouching player whose camera is 5.9 blocks from the barn centre sees the
        // labels, while at 6.1 blocks they do not.
        state.showCount = player != null && player.isCrouching() && barnCenter.closerThan(cameraPosition, COUNT_OVERLAY_RANGE);
        state.count = blockEntity.getCount();
        state.speciesName = species != null ? species.getDescription() : null;
        state.distanceToCameraSq = barnCenter.distanceToSqr(cameraPosition);

        long readyAtTick = blockEntity.getBreedingReadyAtTick();
        // Zero when no breeding time is set or the level is missing, and never negative. Example:
        // ready at 1200 with game time 1000 gives 200.
        state.breedingRemainingTicks = (readyAtTick > 0 && level != null) ? Math.max(0, readyAtTick - level.getGameTime()) : 0;
    }

    /**
     * Returns the body yaw unchanged when there is no player or the player's eyes are out of
     * range. Otherwise it converts the atan2 angle to Minecraft yaw by subtracting 90 degrees,
     * wraps the difference, and clamps it. Example: body yaw 0 with the player exactly along +x
     * gives dx=1, dz=0, target -90, difference -90, clamped to -50.
     */
    private static float computeHeadYaw(LivingEntity occupant, BlockPos pos, float bodyYaw) {
        Player player = Minecraft.getInstance().player;
        if (player == null) {
            return bodyYaw;
        }

        Vec3 barnCenter = Vec3.atCenterOf(pos);
        Vec3 eyePos = player.getEyePosition();
        if (!barnCenter.closerThan(eyePos, COUNT_OVERLAY_RANGE)) {
            return bodyYaw;
        }

        double dx = eyePos.x - occupant.getX();
        double dz = eyePos.z - occupant.getZ();
        float targetYaw = (float)(Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        float headDiff = Mth.clamp(Mth.wrapDegrees(targetYaw - bodyYaw), -MAX_HEAD_ROTATION, MAX_HEAD_ROTATION);

        return bodyYaw + headDiff;
    }

    @Override
    public void submit(BarnRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        if (state.occupantRenderState != null) {
            // The push and pop keep the translate and scale from leaking into the name tags drawn
            // afterwards; the entity sits at the block's bottom centre at 40% size.
            poseStack.pushPose();
            poseStack.translate(0.5, 0.0, 0.5);
            poseStack.scale(OCCUPANT_SCALE, OCCUPANT_SCALE, OCCUPANT_SCALE);
            this.entityRenderDispatcher.submit(state.occupantRenderState, camera, 0.0, 0.0, 0.0, poseStack, submitNodeCollector);
            poseStack.popPose();
        }

        if (state.showCount) {
            // Falls back to the bare number when no species name was extracted.
            Component countLabel = state.speciesName != null
                ? Component.translatable("block.animalbarns.barn.count_label", state.speciesName, state.count)
                : Component.literal(String.valueOf(state.count));
            // The count tag sits 0.7 above the block base, and the breeding tag is stacked at 0.9.
            // The breeding tag only ever appears together with the count.
            submitNodeCollector.submitNameTag(poseStack, new Vec3(0.5, 0.7, 0.5), 0, countLabel, true, state.lightCoords, state.distanceToCameraSq, camera);

            if (state.breedingRemainingTicks > 0) {
                Component breedingLabel = Component.translatable("block.animalbarns.barn.breeding_timer_label", formatBreedingTime(state.breedingRemainingTicks));
                submitNodeCollector.submitNameTag(poseStack, new Vec3(0.5, 0.9, 0.5), 0, breedingLabel, true, state.lightCoords, state.distanceToCameraSq, camera);
            }
        }
    }

    /**
     * Uses 20 ticks per second and drops partial seconds: 2450 ticks becomes 122 s, shown as
     * "2:02", and 19 ticks shows "0:00".
     */
    private static String formatBreedingTime(long ticks) {
        long totalSeconds = ticks / 20;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format("%d:%02d", minutes, seconds);
    }

    private static final float OCCUPANT_SCALE = 0.4f;

    /**
     * Reuses the cached entity only when the species is the identical type object. It returns null
     * without touching the cache when the level is missing, and removes the entry when creation
     * fails.
     */
    private @Nullable Entity getOrCreateOccupant(BlockPos pos, EntityType<?> species, BarnBlockEntity blockEntity) {
        CachedOccupant cached = this.occupantCache.get(pos);
        if (cached != null && cached.species == species) {
            return cached.entity;
        }

        Level level = blockEntity.getLevel();
        if (level == null) {
            return null;
        }

        Entity entity = species.create(level, EntitySpawnReason.COMMAND);
        if (entity == null) {
            this.occupantCache.remove(pos);
            return null;
        }

        // Places the eyes at the block's mid-height. `setOldPosAndRot` makes the previous position
        // equal the current one, so the first frame does not interpolate from the origin.
        entity.setPos(pos.getX() + 0.5, pos.getY() + 0.5 - entity.getEyeHeight(), pos.getZ() + 0.5);
        entity.setOldPosAndRot();
        this.occupantCache.put(pos, new CachedOccupant(species, entity));
        return entity;
    }

    private record CachedOccupant(EntityType<?> species, Entity entity) {}
}
