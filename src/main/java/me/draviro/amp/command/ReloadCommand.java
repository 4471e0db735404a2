/*
 * Lets senders who hold amp.command.reload reread the main config and the announcements file. It
 * then restarts every scheduled announcement and rebuilds the linked-world groups, and a sender
 * without the permission only gets the no-permission message.
 */
package me.draviro.amp.command;

import me.draviro.amp.AMPPlugin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements CommandExecutor {
    private final AMPPlugin plugin;

    public ReloadCommand(AMPPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Check for permission
        if(!sender.hasPermission("amp.command.reload")) {
            this.plugin.buildMessage().addConfigLine("no-permission").colorize().send(sender);
            return true;
        }

        // Cancel all previous scheduled messages and reload the plugin.
        Bukkit.getScheduler().cancelTasks(this.plugin);
        // The cancel just above has to come first, because loadAnnouncements starts a new
        // repeating timer for each announcement, and without it the old timers would keep
        // broadcasting alongside the new ones.
        this.plugin.reloadConfig();
        this.plugin.loadAnnouncements();
        // Reads the main config through getConfig, so it must run after reloadConfig to see the
        // new values.
        this.plugin.loadLinkedWorlds();
        this.plugin.buildMessage().addConfigLine("reload").colorize().send(sender);
        return true;
    }
}
