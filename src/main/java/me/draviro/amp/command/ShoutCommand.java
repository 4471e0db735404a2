/*
 * Joins the command's arguments into one line and broadcasts it to the server under the configured
 * shout prefix, which names the sender. The sender needs amp.command.shout and must give at least
 * one word.
 */
package me.draviro.amp.command;

import me.draviro.amp.AMPPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ShoutCommand implements CommandExecutor {
    private final AMPPlugin plugin;

    public ShoutCommand(AMPPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Check for permission
        if(!sender.hasPermission("amp.command.shout")) {
            this.plugin.buildMessage().addConfigLine("no-permission").colorize().send(sender);
            return true;
        }

        // This guard also protects the substring below, which would fail on an empty builder with
        // an end index of -1.
        if(args.length == 0) {
            // No message was given
            this.plugin.buildMessage().addConfigLine("no-message-provided").colorize().send(sender);
            return true;
        }

        // Build and broadcast a message on the server.
        StringBuilder message = new StringBuilder();
        // Every argument is followed by a space, so ["hello", "all"] builds "hello all " and the
        // last character is cut off on the next line.
        for(String arg : args) message.append(arg).append(" ");
        // The prefix line and the shout text are added as separate lines of one message, then
        // broadcast to everyone.
        this.plugin.buildMessage().addConfigLine("shout-prefix").addReplacement("player",
                sender.getName()).addLine(message.substring(0, message.length() - 1)).broadcast();
        return true;
    }
}
