/*
 * Enforces a combat tag: when an entity is hit by another entity, its UUID is stored with an
 * expiry time. Teleports caused by commands or plugins are then cancelled for a tagged player
 * without the bypass permission, until a delayed task clears the tag. The duration and the
 * messages live in a YAML config that an admin command can edit. The command, damage and teleport
 * handlers all share that config and the damaged map, and all are set up in onEnable.
 */
package dev.solvelia.combattag.main;

import dev.solvelia.combattag.api.CommandAPI;
import dev.solvelia.combattag.api.Config;
import dev.solvelia.combattag.api.Events;

import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginMain extends JavaPlugin {
    private Config config;
    /**
     * Set by the callback given to Config and read right after construction, so defaults are
     * written only if that callback has run by the time the constructor returns.
     */
    private boolean configCreated = false;

    /**
     * Maps a UUID to the epoch-millisecond moment its tag expires; a key stays present from the
     * hit until its matching delayed task removes it.
     */
    private HashMap<UUID, Long> damaged;

    @Override
    public void onEnable() {
        // The folder name joins the plugin name and version with a space, so each version reads
        // its own folder.
        this.config = new Config("plugins/" + getName() + " " + getDescription().getVersion(), "Config.yml",
                () -> configCreated = true);

        if (configCreated) {
            this.config.getConfig().set("combattag.time", 10);
            this.config.getConfig().set("combattag.message.ondamage", "&cYou are now in combat and must wait &6{time}&c seconds before teleporting.");
            this.config.getConfig().set("combattag.message.over", "&eYou are no longer in combat.");
            this.config.getConfig().set("combattag.message.onteleport", "&cYou are in combat, you must wait &6{time}&c seconds until you are out of combat.");
            this.config.saveConfig();
        }

        this.damaged = new HashMap<>();

        CommandAPI commands = new CommandAPI(this, false);
        commands.addCommand("combattag",
                "Set the combat cool down time, or set the messages for when the player can't teleport because they are in combat.",
                "combattag.admin", "", (sender, args) -> {
                    // One argument sets the duration in seconds; parseInt throws
                    // NumberFormatException on non-numeric text, and then nothing is set or saved.
                    if (args.length == 1) {
                        this.config.getConfig().set("combattag.time", Integer.parseInt(args[0]));
                    } else if (args.length >= 2) {
                        // The keyword ondamage must match case exactly, while over and onteleport
                        // match in any case. The remaining words are joined with single spaces, so
                        // the args over &eYou are free store "&eYou are free". An unrecognised
                        // keyword sets nothing.
                        if (args[0].contentEquals("ondamage")) {
                            StringBuilder builder = new StringBuilder();

                            for (String word : Arrays.copyOfRange(args, 1, args.length)) {
                                builder.append(word).append(" ");
                            }

                            this.config.getConfig().set("combattag.message.ondamage", builder.toString().trim());
                            this.config.saveConfig();
                        } else if (args[0].equalsIgnoreCase("over")) {
                            StringBuilder builder = new StringBuilder();

                            for (String word : Arrays.copyOfRange(args, 1, args.length)) {
                                builder.append(word).append(" ");
                            }

                            this.config.getConfig().set("combattag.message.over", builder.toString().trim());
                            this.config.saveConfig();
                        } else if (args[0].equalsIgnoreCase("onteleport")) {
                            StringBuilder builder = new StringBuilder();

                            for (String word : Arrays.copyOfRange(args, 1, args.length)) {
                                builder.append(word).append(" ");
                            }

                            this.config.getConfig().set("combattag.message.onteleport", builder.toString().trim());
                            this.config.saveConfig();
                        }
                    }

                    // Persists the duration set by the one-argument branch, which does not save on
                    // its own.
                    this.config.saveConfig();
                });

        Events<EntityDamageEvent> entityDamageEvents = new Events<>(this, EntityDamageEvent.class);
        entityDamageEvents.onEvent(event -> {
            // Only melee and sweep hits tag, and the handler runs for any damaged entity, not only
            // players.
            if (event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)
                    || event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK)) {
                event.getEntity().sendMessage(ChatColor.translateAlternateColorCodes('&',
                        Objects.requireNonNull(this.config.getConfig().getString("combattag.message.ondamage"))
                        .replace("{time}", "" + this.config.getConfig().getInt("combattag.time"))));

                // Store the moment the combat tag expires
                Calendar cal = Calendar.getInstance();
                // With a time of 10, the expiry is the current moment plus 10000 ms.
                cal.add(Calendar.SECOND, this.config.getConfig().getInt("combattag.time"));
                this.damaged.put(event.getEntity().getUniqueId(), cal.getTimeInMillis());

                // The delay converts seconds to ticks at 20 per second, so 10 seconds becomes 200
                // ticks.
                Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> {
                    // The two-argument remove deletes the entry only if it still holds this hit's
                    // expiry. A later hit overwrites the value, so an older task removes nothing
                    // and sends no message, and the tag lasts until the newest task runs.
                    if (this.damaged.remove(event.getEntity().getUniqueId(), cal.getTimeInMillis())) {
                        event.getEntity().sendMessage(ChatColor.translateAlternateColorCodes('&',
                                Objects.requireNonNull(this.config.getConfig().getString("combattag.message.over"))));
                    }
                }, this.config.getConfig().getInt("combattag.time") * 20L);
            }
        });

        // LOW priority runs this before listeners at higher priorities, so they see the
        // cancellation.
        Events<PlayerTeleportEvent> playerTeleportEvents = new Events<>(this, PlayerTeleportEvent.class, EventPriority.LOW);
        playerTeleportEvents.onEvent(event -> {
            if (event.getPlayer().hasPermission("combattag.bypass")) {
                return;
            }

            // Only teleports caused by a plugin or a command are blocked; every other cause
            // passes.
            if (event.getCause().equals(PlayerTeleportEvent.TeleportCause.PLUGIN)
                    || event.getCause().equals(PlayerTeleportEvent.TeleportCause.COMMAND)) {
                if (!this.damaged.isEmpty() && this.damaged.containsKey(event.getPlayer().getUniqueId())) {
                    long timeCheck = this.damaged.get(event.getPlayer().getUniqueId());
                    Calendar now = Calendar.getInstance();
                    Calendar remain = Calendar.getInstance();
                    remain.setTimeInMillis(timeCheck);

                    // SECONDS.between truncates, so an expiry 7.8 s away shows 7, and the final
                    // second shows 0.
                    long remainSeconds = ChronoUnit.SECONDS.between(now.toInstant(), remain.toInstant());

                    event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Objects.requireNonNull(this.config.getConfig().getString("combattag.message.onteleport"))
                                    .replace("{time}", "" + remainSeconds)));
                    event.setCancelled(true);
                }
            }
        });
    }
}
