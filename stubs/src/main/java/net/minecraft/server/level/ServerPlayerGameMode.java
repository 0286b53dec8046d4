// Stand-in for Minecraft's ServerPlayerGameMode: a player's right click on a block and breaking of a block.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.TriState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class ServerPlayerGameMode {
    private ServerPlayerGameMode() {
    }

    /**
     * A right click on a block: the block handles it unless the player sneaks with an item in hand, which the
     * RightClickBlock event can overrule; otherwise a block item is placed against the clicked face.
     */
    public static InteractionResult useItemOn(Player player, ServerLevel level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        TriState useBlock = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos)).getUseBlock();
        // Only the stack in use is checked here, where the game counts an item in either hand.
        boolean itemSkipsBlock = player.isSecondaryUseActive() && !stack.isEmpty();
        if (useBlock == TriState.TRUE || (useBlock == TriState.DEFAULT && !itemSkipsBlock)) {
            InteractionResult result = level.getBlockState(pos).useItemOn(stack, level, player, hand, hit);
            if (result instanceof InteractionResult.Success success && success.heldItemTransformedTo() != null) {
                player.setItemInHand(hand, success.heldItemTransformedTo());
            }
            // A result that asks to try with an empty hand goes no further here, where the game
            // then calls the block's use without an item.
            if (result.consumesAction()) return result;
        }
        // Only block items act here; the game passes any non-empty stack to its item's useOn.
        if (stack.getItem() instanceof BlockItem blockItem) {
            return blockItem.place(new BlockPlaceContext(level, player, stack, pos.relative(hit.getDirection())));
        }
        return InteractionResult.PASS;
    }

    /** Breaks the block and drops what its loot table gives, as a player's survival break does. */
    public static void destroyBlock(Player player, ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        LootParams.Builder params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, player.getMainHandItem())
                .withParameter(LootContextParams.BLOCK_STATE, state)
                .withOptionalParameter(LootContextParams.BLOCK_ENTITY, level.getBlockEntity(pos));
        LootTable table = LootTable.load(ResourceKey.create(Registries.LOOT_TABLE,
                Identifier.fromNamespaceAndPath(id.namespace(), "blocks/" + id.path())));
        level.setBlock(pos, Blocks.AIR.defaultBlockState());
        table.getRandomItems(params.create(LootContextParamSets.BLOCK), 0, drop -> Block.popResource(level, pos, drop));
    }
}
