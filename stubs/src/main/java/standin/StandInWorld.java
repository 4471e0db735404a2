// Stand-in for a Minecraft server (stubs/), written from the plug-in's calls; not part of the plug-in.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

class StandInWorld implements World {
    private final String name;
    private final Location spawn = new Location(this);

    StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Location getSpawnLocation() {
        return spawn;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for(Player player : Bukkit.getOnlinePlayers()) if(player.getWorld() == this) players.add(player);
        return players;
    }
}
