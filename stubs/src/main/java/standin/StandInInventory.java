// Stand-in for a Minecraft server (stubs/), written from the plug-in's calls; not part of the plug-in.
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

class StandInInventory implements Inventory {
    private final InventoryHolder holder;
    final String title;
    final ItemStack[] items;

    StandInInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    @Override
    public void addItem(ItemStack... added) {
        // Leftovers are discarded and matching stacks never merge; Bukkit merges first and returns
        // what did not fit.
        int slot = 0;
        for(ItemStack item : added) {
            while(slot < items.length && items[slot] != null) slot++;
            if(slot < items.length) items[slot] = item;
        }
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }
}
