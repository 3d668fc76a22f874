/*
 * Holds one command's label, description, permission, usage text and the handler that receives the
 * sender and the argument array. Every field is assigned only in the constructor; the metadata
 * getters are public, while the handler getter is package-private.
 */
package dev.solvelia.combattag.api;

import java.util.function.BiConsumer;

import org.bukkit.command.CommandSender;

class Command {

    private String label;
    private String description;
    private String permission;
    private String usage;

    private BiConsumer<CommandSender, String[]> onCommand;


    Command(
            String label,
            String description,
            String permission,
            String usage,
            BiConsumer<CommandSender, String[]> onCommand
    ) {

        this.label = label;
        this.description = description;
        this.permission = permission;
        this.usage = usage;
        this.onCommand = onCommand;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public String getPermission() {
        return permission;
    }

    public String getUsage() {
        return usage;
    }

    /**
     * Package-private, so only code in the api package can obtain the handler and run it.
     */
    BiConsumer<CommandSender, String[]> getOnCommand() {
        return onCommand;
    }
}
