// Stand-in for Minecraft's Level: holds only what the mod calls. Blocks, block entities and entities sit in maps and lists.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class Level {
    private final boolean clientSide;
    private long gameTime;
    private final RandomSource random = new RandomSource();
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<PlayedSound> playedSounds = new ArrayList<>();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Places the state, with a new block entity when its block has one. */
    public void setBlock(BlockPos pos, BlockState state) {
        // The old block entity is always dropped, even when the new state is of the same block, so
        // its contents are lost; Minecraft keeps the existing block entity and only updates its
        // state.
        blockEntities.remove(pos);
        if (state.getBlock() == Blocks.AIR) {
            blocks.remove(pos);
            return;
        }
        blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** The stand-in has no clients to send the block to. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void playSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        // The sound is only recorded, with no volume, pitch or source entity, and nothing is
        // played to any player.
        playedSounds.add(new PlayedSound(pos, sound, category));
    }

    public List<PlayedSound> getPlayedSounds() {
        return playedSounds;
    }

    /** Follows the ray block by block and reports the first block face it enters. */
    public BlockHitResult clip(Vec3 from, Vec3 direction, double reach) {
        BlockPos last = BlockPos.containing(from.x, from.y, from.z);
        for (double travelled = 0; travelled <= reach; travelled += 0.01) {
            Vec3 at = from.add(direction.scale(travelled));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (!pos.equals(last) && blocks.containsKey(pos)) {
                Direction face = pos.getX() != last.getX() ? (last.getX() < pos.getX() ? Direction.WEST : Direction.EAST)
                        : pos.getY() != last.getY() ? (last.getY() < pos.getY() ? Direction.DOWN : Direction.UP)
                        : (last.getZ() < pos.getZ() ? Direction.NORTH : Direction.SOUTH);
                return new BlockHitResult(at, face, pos, false);
            }
            last = pos;
        }
        Vec3 end = from.add(direction.scale(reach));
        return BlockHitResult.miss(end, Direction.UP, BlockPos.containing(end.x, end.y, end.z));
    }

    /** One game tick: the clock advances and each block entity ticks through its block's ticker. */
    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockState state = blockEntity.getBlockState();
            if (state.getBlock() instanceof EntityBlock entityBlock) tickOne(entityBlock, blockEntity, state);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickOne(EntityBlock block, T blockEntity, BlockState state) {
        BlockEntityTicker<T> ticker = block.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }

    public record PlayedSound(BlockPos pos, SoundEvent sound, SoundSource source) {
    }
}
