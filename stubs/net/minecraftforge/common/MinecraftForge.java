// Stand-in for the host: Forge 47.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    /** The game (FORGE) bus. */
    public static final IEventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {}
}
