// Stand-in for NeoForge's WorldlyContainerWrapper: holds only what the mod calls.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;

/** Inserts only into the slots the container opens to the given side. */
public class WorldlyContainerWrapper extends VanillaContainerWrapper {
    private final WorldlyContainer container;
    private final Direction side;

    public WorldlyContainerWrapper(WorldlyContainer container, Direction side) {
        super(container);
        this.container = container;
        this.side = side;
    }

    @Override
    protected int[] slots() {
        return container.getSlotsForFace(side);
    }
}
