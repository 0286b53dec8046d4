// Stand-in for NeoForge's NeoForge: holds only what the mod calls.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    private NeoForge() {
    }

    /** The game bus. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
