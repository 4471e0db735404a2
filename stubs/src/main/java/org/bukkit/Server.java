// Stand-in for the Bukkit server API (stubs/), written from the plug-in's calls; not part of the plug-in.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();

    /**
     * @return the command declared in plugin.yml under that name, or null
     */
    PluginCommand getPluginCommand(String name);

    BukkitScheduler getScheduler();

    World getWorld(String name);

    Collection<? extends Player> getOnlinePlayers();

    Player getPlayer(UUID id);

    Player getPlayer(String name);

    void broadcastMessage(String message);

    Inventory createInventory(InventoryHolder holder, int size, String title);

    Inventory createInventory(InventoryHolder holder, InventoryType type, String title);
}
