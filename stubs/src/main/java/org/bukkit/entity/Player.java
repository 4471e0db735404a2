// Stand-in for the Bukkit server API (stubs/), written from the plug-in's calls; not part of the plug-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public interface Player extends CommandSender {
    UUID getUniqueId();

    World getWorld();

    /**
     * Moving to another world fires a PlayerChangedWorldEvent.
     */
    void teleport(Location location);

    void hidePlayer(Plugin plugin, Player player);

    void showPlayer(Plugin plugin, Player player);

    void openInventory(Inventory inventory);

    /**
     * Fires an InventoryCloseEvent when an inventory is open.
     */
    void closeInventory();
}
