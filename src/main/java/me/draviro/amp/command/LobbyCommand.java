/*
 * Teleports the player who runs the command to the spawn point of the world named at
 * plugin.lobby-world in the main config. It then tells every online player in that world that this
 * player joined. A sender that is not a player gets no reply at all.
 */
package me.draviro.amp.command;

import java.util.ArrayList;
import java.util.Collection;

import me.draviro.amp.AMPPlugin;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LobbyCommand implements CommandExecutor {
    private final AMPPlugin plugin;

    public LobbyCommand(AMPPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player player) {
            World lobbyWorld = null;
            // The fallback text stands for a missing key, so it is never looked up as a world
            // name, but it is still shown in the error message below.
            String lobbyWorldName = this.plugin.getConfig().getString("plugin.lobby-world", "no-world-defined");
            if(!lobbyWorldName.equals("no-world-defined")) {
                lobbyWorld = Bukkit.getWorld(lobbyWorldName);
            }

            // Null either because the key is missing or because Bukkit has no loaded world by that
            // name; both cases send the same world-not-found message.
            if(lobbyWorld == null) {
                // Send a message that the given world in the configuration does not exist.
                this.plugin.buildMessage().addConfigLine("world-not-found")
                        .addReplacement("world", lobbyWorldName)
                        .colorize().send(player);
                return true;
            }
            player.teleport(lobbyWorld.getSpawnLocation());

            // Collect the players in the lobby world and send the join message.
            Collection<? extends Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
            // Works on a copy because Bukkit's online-player collection cannot be changed; it
            // keeps only players whose world name equals the configured lobby name.
            players.removeIf(onlinePlayer -> !onlinePlayer.getWorld().getName().equals(lobbyWorldName));
            this.plugin.buildMessage().addConfigLine("join-hub-message")
                    .addReplacement("player", player.getName())
                    .colorize().send(players);
        }
        // Always returning true means Bukkit never prints the command's usage text.
        return true;
    }
}
