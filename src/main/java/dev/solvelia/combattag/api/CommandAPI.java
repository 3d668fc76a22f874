/*
 * Connects a plugin.yml command to a handler: addCommand installs an executor that refuses senders
 * failing playersOnly or lacking the permission, and hands the rest to onCommand with their
 * arguments.
 */
package dev.solvelia.combattag.api;

import java.util.function.BiConsumer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public record CommandAPI(JavaPlugin plugin, boolean playersOnly) {

    public void addCommand(String label, String description, String permission, String usage,
            BiConsumer<CommandSender, String[]> onCommand) {

        Command command = new Command(label, description, permission, usage, onCommand);
        plugin.getCommand(label).setExecutor((sender, bukkitCommand, alias, args) -> {
            if (playersOnly && !(sender instanceof Player) || !sender.hasPermission(command.getPermission())) {
                sender.sendMessage("You don't have permission.");
            } else {
                command.getOnCommand().accept(sender, args);
            }
            // Returning true on both paths stops Bukkit from also sending the usage text.
            return true;
        });
    }
}
