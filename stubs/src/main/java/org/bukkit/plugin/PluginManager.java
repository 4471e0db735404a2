// Stand-in for the Bukkit server API (stubs/), written from the plug-in's calls; not part of the plug-in.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    /**
     * Hands each event the server fires to the listener's @EventHandler methods that take it.
     */
    void registerEvents(Listener listener, Plugin plugin);
}
