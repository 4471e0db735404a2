// Stand-in for the Bukkit server API (stubs/), written from the plug-in's calls; not part of the plug-in.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    /**
     * @param deep also give the keys of nested sections, as dotted paths
     */
    Set<String> getKeys(boolean deep);
}
