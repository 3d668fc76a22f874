/*
 * Registers a lambda as an event handler: onEvent pairs an empty Listener with an executor that
 * casts each delivered event to type before calling handler, at the given priority, NORMAL by
 * default.
 */
package dev.solvelia.combattag.api;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public record Events<T extends Event>(JavaPlugin plugin, Class<T> type, EventPriority priority) {

    public Events(JavaPlugin plugin, Class<T> type) {
        this(plugin, type, EventPriority.NORMAL);
    }

    public void onEvent(Consumer<T> handler) {
        Bukkit.getPluginManager().registerEvent(type, new Listener() {
        }, priority, (listener, event) -> handler.accept(type.cast(event)), plugin);
    }
}
