/*
 * Pairs a file path with one in-memory YamlConfiguration that is loaded from and saved to this
 * file. saveDefaultConfig writes the bundled default when the file is absent, then loads it.
 * getConfig returns the same object each time, so edits made through it reach disk only after
 * saveConfig.
 */
package me.draviro.tvheeapi.files;

import java.io.File;
import java.net.URI;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class YamlConfigFile extends CustomFile {

    /**
     * Starts empty, so reads find no values until reloadConfig runs.
     */
    private final YamlConfiguration configuration = new YamlConfiguration();

    public YamlConfigFile(String filePath, Plugin plugin) {
        super(filePath, plugin);
    }

    public YamlConfigFile(String parent, String child, Plugin plugin) {
        super(parent, child, plugin);
    }

    public YamlConfigFile(File parent, String child, Plugin plugin) {
        super(parent, child, plugin);
    }

    public YamlConfigFile(URI uri, Plugin plugin) {
        super(uri, plugin);
    }

    public YamlConfigFile(File file, Plugin plugin) {
        super(file, plugin);
    }

    public void reloadConfig() {
        try {
            // Failures such as a missing file or invalid YAML are printed and not thrown.
            configuration.load(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveDefaultConfig() {
        // The default must be written before loading, or a first run would load a file that does
        // not exist yet.
        saveDefaultFile();
        reloadConfig();
    }

    public void saveConfig() {
        try {
            configuration.save(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public YamlConfiguration getConfig() {
        return configuration;
    }

}
