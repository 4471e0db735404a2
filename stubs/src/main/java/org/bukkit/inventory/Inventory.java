// Stand-in for the Bukkit server API (stubs/), written from the plug-in's calls; not part of the plug-in.
package org.bukkit.inventory;

public interface Inventory {
    void setItem(int slot, ItemStack item);

    /**
     * Puts each item into the first empty slot; items that find none are dropped.
     */
    void addItem(ItemStack... items);

    InventoryHolder getHolder();
}
