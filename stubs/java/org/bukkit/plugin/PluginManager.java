/* Stand-in for Bukkit's PluginManager: hands each event to the @EventHandler methods that take it, in priority order. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    /** The handler methods with their listeners, sorted by priority, in the order registered within one. */
    private final List<Entry<Listener, Method>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new SimpleEntry<>(listener, method));
            }
        }
        handlers.sort((a, b) -> handler(a).priority().compareTo(handler(b).priority()));
    }

    /** Passes over the handlers that ignore cancelled events once the event is cancelled. */
    public void callEvent(Event event) throws IllegalAccessException, InvocationTargetException {
        for (Entry<Listener, Method> entry : handlers) {
            boolean passOver = event.isCancelled() && handler(entry).ignoreCancelled();
            if (entry.getValue().getParameterTypes()[0].isInstance(event) && !passOver) {
                entry.getValue().invoke(entry.getKey(), event);
            }
        }
    }

    private static EventHandler handler(Entry<Listener, Method> entry) {
        return entry.getValue().getAnnotation(EventHandler.class);
    }
}
