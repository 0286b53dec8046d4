/*
 * Client-only entry point for the same mod id. It hooks three mod-bus registration events: one
 * binds the barn block entity renderer, one attaches a wall-color block tint source to the barn
 * block, and one registers the item tint source type under "animalbarns:wall_color" so item model
 * definitions can name it.
 */
package net.telsaren.animalbarns;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.telsaren.animalbarns.client.BarnBlockEntityRenderer;
import net.telsaren.animalbarns.client.BarnWallColorBlockTintSource;
import net.telsaren.animalbarns.client.BarnWallColorItemTintSource;

@Mod(value = AnimalBarnsMod.MODID, dist = Dist.CLIENT)
public class AnimalBarnsModClient {

    public AnimalBarnsModClient(IEventBus modEventBus, ModContainer container) {
        // The renderer factory is bound to the barn block entity type, so every placed barn is
        // drawn by BarnBlockEntityRenderer.
        modEventBus.addListener((EntityRenderersEvent.RegisterRenderers event) ->
                event.registerBlockEntityRenderer(AnimalBarnsMod.BARN_BLOCK_ENTITY.get(), BarnBlockEntityRenderer::new)
        );

        // Tints the placed barn's wall layer from its wall color.
        modEventBus.addListener((RegisterColorHandlersEvent.BlockTintSources event) ->
                event.register(List.of(new BarnWallColorBlockTintSource()), AnimalBarnsMod.BARN.get())
        );

        // Registers the item tint source type for the barn item's wall color.
        modEventBus.addListener((RegisterColorHandlersEvent.ItemTintSources event) ->
                event.register(
                        Identifier.fromNamespaceAndPath(AnimalBarnsMod.MODID, "wall_color"),
                        BarnWallColorItemTintSource.MAP_CODEC
                )
        );
    }
}
