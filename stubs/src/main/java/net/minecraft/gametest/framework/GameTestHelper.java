// Stand-in for Minecraft's GameTestHelper: holds only what the mod calls, and runs a test in a fresh level.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class GameTestHelper {
    /**
     * A fixed origin in a fresh level takes the place of the test structure's spot; the game maps
     * relative positions through the structure's origin and rotation, while absolutePos here only
     * adds this offset.
     */
    private static final BlockPos ORIGIN = new BlockPos(8, 64, 8);

    private final ServerLevel level = new ServerLevel();
    private final List<Runnable> conditions = new ArrayList<>();
    private boolean succeeded;

    /** Runs the test: its body, then a tick at a time until it succeeds or its max ticks run out. Null when it passed. */
    public static @Nullable String runTest(GameTestInstance test) {
        GameTestHelper helper = new GameTestHelper();
        String lastFailure = null;
        try {
            test.run(helper);
            // The setupTicks and required values in the test's info are never read here, unlike
            // the game, which waits out the setup ticks before the test begins.
            for (int tick = 0; !helper.succeeded && tick < test.info().maxTicks(); tick++) {
                helper.level.tick();
                for (Runnable condition : helper.conditions) {
                    try {
                        condition.run();
                        helper.succeeded = true;
                    } catch (GameTestAssertException e) {
                        lastFailure = e.getMessage();
                    }
                }
            }
        } catch (GameTestAssertException e) {
            return e.getMessage();
        } catch (RuntimeException e) {
            return e.toString();
        }
        return helper.succeeded ? null : "Timed out after " + test.info().maxTicks() + " ticks" + (lastFailure != null ? ": " + lastFailure : "");
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos absolutePos(BlockPos relative) {
        return ORIGIN.offset(relative.getX(), relative.getY(), relative.getZ());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        level.setBlock(absolutePos(pos), state);
    }

    public BlockState getBlockState(BlockPos pos) {
        return level.getBlockState(absolutePos(pos));
    }

    public <T extends BlockEntity> T getBlockEntity(BlockPos pos, Class<T> type) {
        BlockEntity blockEntity = level.getBlockEntity(absolutePos(pos));
        if (!type.isInstance(blockEntity)) throw new GameTestAssertException("Expected a " + type.getSimpleName() + " at " + pos);
        return type.cast(blockEntity);
    }

    public <E extends Entity> E spawn(EntityType<E> type, BlockPos pos) {
        E entity = type.create(level, EntitySpawnReason.COMMAND);
        Vec3 at = Vec3.atBottomCenterOf(absolutePos(pos));
        entity.snapTo(at.x, at.y, at.z, 0.0f, 0.0f);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * The gameType argument is ignored here, unlike the game's mock player, whose game type
     * decides its creative and spectator checks.
     */
    public Player makeMockPlayer(GameType gameType) {
        Player player = new Player(level);
        Vec3 at = Vec3.atBottomCenterOf(ORIGIN);
        player.snapTo(at.x, at.y, at.z, 0.0f, 0.0f);
        return player;
    }

    public void assertTrue(boolean condition, Component message) {
        if (!condition) throw new GameTestAssertException(message.getString());
    }

    public void assertItemEntityPresent(Item item, BlockPos pos, double radius) {
        Vec3 center = Vec3.atCenterOf(absolutePos(pos));
        boolean present = level.getEntities().stream().anyMatch(entity -> entity instanceof ItemEntity itemEntity
                && itemEntity.getItem().is(item) && center.closerThan(entity.position(), radius));
        if (!present) throw new GameTestAssertException("Expected " + item.getDescriptionId() + " item entity within " + radius + " of " + pos);
    }

    public void assertContainerContains(BlockPos pos, Item item) {
        if (!(level.getBlockEntity(absolutePos(pos)) instanceof Container container)) {
            throw new GameTestAssertException("Expected a container at " + pos);
        }
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            if (container.getItem(slot).is(item)) return;
        }
        throw new GameTestAssertException("Expected " + item.getDescriptionId() + " in the container at " + pos);
    }

    public void succeed() {
        succeeded = true;
    }

    public void succeedWhen(Runnable condition) {
        conditions.add(condition);
    }
}
