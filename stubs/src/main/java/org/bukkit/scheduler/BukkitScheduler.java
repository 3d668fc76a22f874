// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private long currentTick;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(currentTick + Math.max(1, delay), tick -> new ArrayList<>()).add(task);
        // Counts pending ticks, not a unique task id as Bukkit returns.
        return tasks.size();
    }

    public void tick() {
        tasks.getOrDefault(++currentTick, List.of()).forEach(Runnable::run);
        tasks.remove(currentTick);
    }
}
