/*
 * Checks /lobby: the player is sent to the world named in config.yml and that world's players are
 * greeted, while a missing world or a console sender gets no teleport.
 */
package me.draviro.amp.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.List;

import me.draviro.amp.PluginTest;

import org.junit.jupiter.api.Test;

class LobbyCommandTest extends PluginTest {
    @Test
    void lobbyTeleportsAndGreetsTheLobby() {
        run("world lobby", "join Lobbyist lobby", "join Kestrel world");
        // The greeting reaches every lobby player, the newcomer included, and see then lists only
        // the lobby's other player.
        assertEquals(List.of("[Lobbyist] Kestrel joined the lobby.", "[Kestrel] Kestrel joined the lobby.", "[see] Lobbyist"),
                run("Kestrel /lobby", "see Kestrel"));
    }

    @Test
    void unknownOrUnsetWorldAndConsole() throws IOException {
        run("join Kestrel world");
        assertEquals(List.of("[Kestrel] The world lobby does not exist."), run("Kestrel /lobby"));
        write("config.yml", "plugin: {}\n");
        // Without a lobby key, the world name falls back to no-world-defined.
        assertEquals(List.of("[console] The configuration has been reloaded.", "[Kestrel] The world no-world-defined does not exist."),
                run("/ampreload", "Kestrel /lobby"));
        // The console gets no reply at all.
        assertEquals(List.of(), run("/lobby"));
    }
}
