// Bukkit API stand-in.
package org.bukkit.event.player;

import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit, carries no from or to location.
 */
public record PlayerTeleportEvent(Player getPlayer, TeleportCause getCause, AtomicBoolean cancelled) implements Event {
    public boolean isCancelled() {
        return cancelled.get();
    }

    public void setCancelled(boolean cancel) {
        cancelled.set(cancel);
    }

    public enum TeleportCause {
        COMMAND, PLUGIN, ENDER_PEARL
    }
}
