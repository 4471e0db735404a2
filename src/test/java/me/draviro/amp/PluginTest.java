package me.draviro.amp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the plug-in from its classes folder on the stand-in server, as the server's console does,
 * in a temporary working directory, and collects what the players and the console receive.
 */
public abstract class PluginTest {
    @TempDir
    protected File workingDirectory;
    protected final List<String> output = new ArrayList<>();
    private StandInServer server;

    @BeforeEach
    protected void start() throws Exception {
        File pluginClasses = new File(AMPPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        server = new StandInServer(pluginClasses, workingDirectory, output::add);
    }

    /**
     * Every player leaves, which also closes their tickets, and the plug-in is disabled.
     */
    @AfterEach
    protected void stop() {
        server.stop();
    }

    /**
     * Runs console lines and gives what they printed, colour codes left out.
     */
    protected List<String> run(String... lines) {
        int from = output.size();
        for(String line : lines) server.run(line);
        return output.subList(from, output.size()).stream().map(line -> line.replaceAll("\u00a7.", "")).toList();
    }

    protected AMPPlugin plugin() {
        return JavaPlugin.getPlugin(AMPPlugin.class);
    }

    protected File dataFile(String name) {
        return new File(workingDirectory, "plugins/AMP/" + name);
    }

    protected void write(String name, String yaml) throws IOException {
        Files.writeString(dataFile(name).toPath(), yaml);
    }
}
