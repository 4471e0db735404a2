/*
 * Forwards inventory click and close events to the Menu holding the inventory and ignores
 * inventories with any other holder.
 */
package me.draviro.tvheeapi.menu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class MenuListener implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // This is null for clicks outside the window and names the clicked side, so clicks in the
        // player's own inventory below a menu are not forwarded.
        Inventory inventory = event.getClickedInventory();
        if (inventory == null) return;

        if (!(inventory.getHolder() instanceof Menu menu)) return;
        menu.handleClick(event);
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        Inventory inventory = event.getInventory();
        if (!(inventory.getHolder() instanceof Menu menu)) return;
        menu.handleClose(event);
    }

}
