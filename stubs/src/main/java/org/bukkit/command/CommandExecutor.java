// Stand-in for the Bukkit server API (stubs/), written from the plug-in's calls; not part of the plug-in.
package org.bukkit.command;

public interface CommandExecutor {
    /**
     * @return false to have the server show the command's usage
     */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
