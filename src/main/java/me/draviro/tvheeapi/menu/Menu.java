/*
 * Gives each menu its own Bukkit inventory whose holder is the menu itself, which is how
 * MenuListener maps events back to the owning instance. Subclasses fill slots in updateMenu
 * through setItem, addItem and makeItem, and show refreshes the contents before opening the
 * inventory for the stored player.
 */
package me.draviro.tvheeapi.menu;

import me.draviro.tvheeapi.messages.Message;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class Menu implements InventoryHolder {

    private final Inventory inventory;
    private final Player player;

    public Menu(Player player, InventoryType size, String title) {
        // Passing this as holder is what lets getHolder() on the inventory return the menu later.
        inventory = Bukkit.createInventory(this, size, title);
        this.player = player;
    }

    public Menu(Player player, int size, String title) {
        inventory = Bukkit.createInventory(this, size, title);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Does nothing by default, so subclasses override it to react to clicks, for example by
     * cancelling the event.
     */
    protected void handleClick(InventoryClickEvent event) {

    }

    protected void handleClose(InventoryCloseEvent event) {

    }

    protected final void setItem(int place, ItemStack item) {
        inventory.setItem(place, item);
    }

    protected final ItemStack makeItem(Material material, Message displayName, Message lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta itemMeta = item.getItemMeta();

        // Only the first line of displayName becomes the name, so a message with no lines throws
        // here; all lore lines, with replacements applied, become the lore.
        itemMeta.setDisplayName(displayName.asString().get(0));
        itemMeta.setLore(lore.asString());

        item.setItemMeta(itemMeta);
        return item;
    }

    protected final void addItem(ItemStack... item) {
        inventory.addItem(item);
    }

    public final void show() {
        // Rebuilding first means the player sees contents as of this call, not as of construction.
        updateMenu();
        player.openInventory(inventory);
    }

    public final void close() {
        player.closeInventory();
    }

    public abstract void updateMenu();

    public final Inventory getInventory() {
        return inventory;
    }
}
