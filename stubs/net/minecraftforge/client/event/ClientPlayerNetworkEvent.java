// Stand-in for the host: Forge 47.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    /** Posted when the local player leaves the world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
