// Stand-in for the host: Forge 47.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

/** Listeners by event type, called in the order they were added. */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == TypeResolver.Unknown.class) throw new IllegalArgumentException("Cannot tell the event type of " + listener);
        listeners.add(new Listener(type, e -> ((Consumer<Event>) listener).accept(e)));
    }

    @Override
    public void register(Class<?> target) {
        for (Method m : target.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
            if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) {
                throw new IllegalArgumentException("@SubscribeEvent method must be static with one event: " + m);
            }
            m.setAccessible(true);
            listeners.add(new Listener(m.getParameterTypes()[0], e -> invoke(m, e)));
        }
    }

    private static void invoke(Method m, Event event) {
        try {
            m.invoke(null, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * No priorities or cancellation here: each matching listener runs in the order added, while
     * Forge orders them by EventPriority and skips cancelled events for listeners that don't
     * receive them.
     */
    @Override
    public void post(Event event) {
        for (Listener l : List.copyOf(listeners)) {
            if (l.type().isInstance(event)) l.call().accept(event);
        }
    }
}
