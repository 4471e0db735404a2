// Stand-in for the Bukkit server API (stubs/), written from the plug-in's calls; not part of the plug-in.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public interface World {
    String getName();

    Location getSpawnLocation();

    List<Player> getPlayers();
}
