// Stand-in for the Bukkit server API (stubs/), written from the plug-in's calls; not part of the plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Base of a plug-in's main class. The server creates it, calls init, then onEnable, and onDisable
 * at the end.
 */
public abstract class JavaPlugin implements Plugin {
    private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();

    private Server server;
    private File dataFolder;
    private Logger logger;
    private YamlConfiguration config;

    protected JavaPlugin() {
        plugins.put(getClass(), this);
    }

    public final void init(Server server, File dataFolder, Logger logger) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.logger = logger;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * @return the file's entry inside the plug-in's jar, or null
     */
    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    /**
     * @return config.yml of the data folder, read on first use and by reloadConfig
     */
    public YamlConfiguration getConfig() {
        if(config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = new YamlConfiguration();
        File file = new File(dataFolder, "config.yml");
        try {
            if(file.exists()) config.load(file);
        } catch (IOException e) {
            logger.severe("Could not load " + file + ": " + e);
        }
    }

    /**
     * Writes the jar's config.yml into the data folder unless a file is there already.
     */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if(file.exists()) return;
        file.getParentFile().mkdirs();
        try(InputStream in = getResource("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * @return the created instance of that main class
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        JavaPlugin plugin = plugins.get(clazz);
        if(plugin == null) throw new IllegalArgumentException(clazz.getName() + " is not a loaded plug-in");
        return clazz.cast(plugin);
    }
}
