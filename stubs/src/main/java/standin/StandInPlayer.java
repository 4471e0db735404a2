// Stand-in for a Minecraft server (stubs/), written from the plug-in's calls; not part of the plug-in.
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID id = UUID.randomUUID();
    private World world;
    boolean op;
    /** Permissions granted (true) or denied (false) to this player. */
    final Map<String, Boolean> permissions = new HashMap<>();
    final Set<Player> hidden = new HashSet<>();
    StandInInventory openInventory;

    StandInPlayer(StandInServer server, String name, World world) {
        this.server = server;
        this.name = name;
        this.world = world;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public World getWorld() {
        return world;
    }

    /**
     * A permission set on the player wins; then an op has all, others the plugin.yml default.
     */
    @Override
    public boolean hasPermission(String permission) {
        // Unlike Bukkit, an op here holds even permissions whose plugin.yml default is false, and
        // a "not op" default grants nobody anything.
        Boolean set = permissions.get(permission);
        if(set != null) return set;
        return op || server.isDefaultPermission(permission);
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public void teleport(Location location) {
        // Bukkit's teleport also fires PlayerTeleportEvent first; here only the change of world
        // fires an event.
        World from = world;
        world = location.getWorld();
        if(from != world) server.fire(new PlayerChangedWorldEvent(this, from));
    }

    @Override
    public void hidePlayer(Plugin plugin, Player player) {
        hidden.add(player);
    }

    @Override
    public void showPlayer(Plugin plugin, Player player) {
        hidden.remove(player);
    }

    @Override
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = (StandInInventory) inventory;
    }

    @Override
    public void closeInventory() {
        Inventory closed = openInventory;
        openInventory = null;
        if(closed != null) server.fire(new InventoryCloseEvent(closed));
    }
}
