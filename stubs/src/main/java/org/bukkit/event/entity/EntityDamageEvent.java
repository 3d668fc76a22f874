// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public record EntityDamageEvent(Entity getEntity, DamageCause getCause) implements Event {
    public enum DamageCause {
        ENTITY_ATTACK, ENTITY_SWEEP_ATTACK, FALL
    }
}
