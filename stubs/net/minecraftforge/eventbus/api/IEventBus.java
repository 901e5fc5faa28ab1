// Stand-in for the host: Forge 47.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /** Registers the static @SubscribeEvent methods of a class. */
    void register(Class<?> target);

    void post(Event event);
}
