// Bukkit API stand-in that also plays the server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private record StandInPlayer(String name) implements Player {
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(name.getBytes());
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }

        /**
         * Only permissions added by a perm line count; on Bukkit, defaults and operator status
         * also grant them.
         */
        public boolean hasPermission(String permission) {
            return permissions.contains(name + " " + permission);
        }
    }

    private record Console() implements CommandSender {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    }

    private static BukkitScheduler scheduler;
    private static PluginManager pluginManager;
    private static Set<String> permissions;
    private static JavaPlugin plugin;

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Bukkit has no such method: here it resets scheduler, events and permissions, reads
     * plugin.yml from the given class path, builds the main class and calls onEnable.
     */
    public static void load(String pluginFile) throws Exception {
        scheduler = new BukkitScheduler();
        pluginManager = new PluginManager();
        permissions = new HashSet<>();
        var loader = new URLClassLoader(new URL[] {new File(pluginFile).toURI().toURL()}, Bukkit.class.getClassLoader());
        Map<String, Object> yaml = new Yaml().load(loader.findResource("plugin.yml").openStream());
        plugin = (JavaPlugin) loader.loadClass((String) yaml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new PluginDescriptionFile((String) yaml.get("name"), yaml.get("version").toString()));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        load(args[0]);
        var mainThread = Executors.newSingleThreadScheduledExecutor();
        mainThread.scheduleAtFixedRate(scheduler::tick, 50, 50, TimeUnit.MILLISECONDS);
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> mainThread.execute(() -> run(line)));
        mainThread.shutdown();
    }

    public static void run(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "as" -> dispatch(new StandInPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
            case "perm" -> permissions.add(words[1] + " " + words[2]);
            case "hit" -> pluginManager.callEvent(new EntityDamageEvent(new StandInPlayer(words[1]),
                    EntityDamageEvent.DamageCause.valueOf(words.length > 2 ? words[2] : "ENTITY_ATTACK")));
            case "tp" -> {
                PlayerTeleportEvent event = new PlayerTeleportEvent(new StandInPlayer(words[1]),
                        PlayerTeleportEvent.TeleportCause.valueOf(words.length > 2 ? words[2] : "COMMAND"), new AtomicBoolean());
                pluginManager.callEvent(event);
                System.out.println(words[1] + (event.isCancelled() ? "'s teleport was cancelled" : " teleported"));
            }
            default -> dispatch(new Console(), words);
        }
    }

    /**
     * A RuntimeException from the handler becomes the same internal-error message Bukkit sends.
     */
    private static void dispatch(CommandSender sender, String[] words) {
        try {
            plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }
}
