// Stand-in for NeoForge's RegisterColorHandlersEvent: holds only what the mod calls.
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    public static class BlockTintSources extends RegisterColorHandlersEvent {
        private final Map<Block, List<BlockTintSource>> sources;

        public BlockTintSources(Map<Block, List<BlockTintSource>> sources) {
            this.sources = sources;
        }

        /** The tint sources of each block, one per tinted layer. */
        public void register(List<BlockTintSource> layers, Block... blocks) {
            for (Block block : blocks) sources.put(block, layers);
        }
    }

    public static class ItemTintSources extends RegisterColorHandlersEvent {
        private final Map<Identifier, MapCodec<? extends ItemTintSource>> types;

        public ItemTintSources(Map<Identifier, MapCodec<? extends ItemTintSource>> types) {
            this.types = types;
        }

        public void register(Identifier id, MapCodec<? extends ItemTintSource> type) {
            types.put(id, type);
        }
    }
}
