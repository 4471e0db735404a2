/*
 * Keeps chat and the player list limited to players in the same world or in worlds that share a
 * group from plugin.getLinkedWorlds(), each behaviour switched by its own config flag read on
 * every event. canSee is the single visibility test. Chat drops the recipients it rejects. A world
 * change hides rejected pairs from the old world and shows every accepted online pair. A join
 * hides the joining player and each rejected online player from one another.
 */
package me.draviro.amp.listener;

import java.util.List;

import me.draviro.amp.AMPPlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {

    private final AMPPlugin plugin;

    public PlayerListener(AMPPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        if(!plugin.getConfig().getBoolean("plugin.per-world-chat")) return;

        Player player = e.getPlayer();
        // Each recipient failing canSee against the sender is removed, so the message reaches only
        // them; the sender always stays because canSee is true for the same UUID.
        e.getRecipients().removeIf(onlinePlayer -> !canSee(onlinePlayer, player));
    }

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent e) {
        if(!plugin.getConfig().getBoolean("plugin.per-world-tab")) return;

        Player player = e.getPlayer();
        // Players in the old world that may no longer see the player are hidden, and everyone in
        // the new world or a world linked with it is shown.
        for(Player worldPlayer : e.getFrom().getPlayers()) {
            if(canSee(worldPlayer, player)) continue;
            worldPlayer.hidePlayer(plugin, player);
            player.hidePlayer(plugin, worldPlayer);
        }
        // The moving player is in this list too, and canSee returns true for them, so they pass
        // the check like any other accepted player.
        for(Player worldPlayer : Bukkit.getOnlinePlayers()) {
            if(!canSee(worldPlayer, player)) continue;
            worldPlayer.showPlayer(plugin, player);
            player.showPlayer(plugin, worldPlayer);
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        if(!plugin.getConfig().getBoolean("plugin.per-world-tab")) return;

        Player player = e.getPlayer();
        for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            // Joining only hides pairs; no showPlayer call is made here.
            if(!canSee(player, onlinePlayer)) {
                onlinePlayer.hidePlayer(plugin, player);
                player.hidePlayer(plugin, onlinePlayer);
            }
        }
    }

    /**
     * Returns true for the same player, equal world names, or any linked group listing both names;
     * with groups [["world","world_nether"]], world and world_nether give true while world and
     * lobby give false. Swapping the arguments never changes the result.
     */
    private boolean canSee(Player player, Player other) {
        if(player.getUniqueId().equals(other.getUniqueId())) return true;

        String playerWorld = player.getWorld().getName();
        String otherWorld = other.getWorld().getName();
        if(playerWorld.equals(otherWorld)) return true;

        for(List<String> worldGroup : plugin.getLinkedWorlds())
            if(worldGroup.contains(playerWorld) && worldGroup.contains(otherWorld)) return true;
        return false;
    }

}
