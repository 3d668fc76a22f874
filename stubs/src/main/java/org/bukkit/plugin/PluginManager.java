// Bukkit API stand-in.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<EventPriority, List<Consumer<Event>>> handlers = new TreeMap<>();

    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin) {
        handlers.computeIfAbsent(priority, key -> new ArrayList<>()).add(called -> {
            if (event.isInstance(called)) {
                executor.execute(listener, called);
            }
        });
    }

    /**
     * A handler's exception reaches the caller here; Bukkit logs it instead.
     */
    public void callEvent(Event event) {
        handlers.values().forEach(list -> list.forEach(handler -> handler.accept(event)));
    }
}
