// Stand-in for the Bukkit server API (stubs/), written from the plug-in's calls; not part of the plug-in.
package org.bukkit;

/**
 * A place in a world; the stand-in keeps only the world.
 */
public final class Location {
    private final World world;

    public Location(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
