// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit, the entity is always a Player.
 */
public record EntityDamageEvent(Player getEntity, DamageCause getCause) implements Event {
    public enum DamageCause {
        ENTITY_ATTACK, ENTITY_SWEEP_ATTACK, FALL
    }
}
