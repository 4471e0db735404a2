// Stand-in for the Bukkit server API (stubs/), written from the plug-in's calls; not part of the plug-in.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    /**
     * @return the words offered for the last argument, or null for the online players' names
     */
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
