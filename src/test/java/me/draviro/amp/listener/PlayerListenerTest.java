/*
 * Checks chat and tab-list rules. With per-world chat on, a chat line reaches only players in the
 * sender's world and its linked worlds. Each player sees in the tab list only players of those
 * worlds, updated on join and on world change.
 */
package me.draviro.amp.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.List;

import me.draviro.amp.PluginTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerListenerTest extends PluginTest {
    @BeforeEach
    void players() {
        // world and world_nether are linked in the default config.yml, lobby is not.
        run("world world_nether", "world lobby", "join A world", "join B world_nether", "join C lobby", "join D world");
    }

    @Test
    void chatReachesTheSameAndLinkedWorlds() throws IOException {
        // The sender in world reaches the other player there and the one in linked world_nether,
        // but not the one in lobby.
        assertEquals(List.of("[A] <A> hi", "[B] <A> hi", "[D] <A> hi"), run("chat A hi"));
        assertEquals(List.of("[C] <C> hi"), run("chat C hi"));
        write("config.yml", "plugin:\n  per-world-chat: false\n");
        run("/ampreload");
        // With per-world-chat false, the chat line reaches every player.
        assertEquals(List.of("[A] <C> hi", "[B] <C> hi", "[C] <C> hi", "[D] <C> hi"), run("chat C hi"));
    }

    @Test
    void tabListOnJoinAndWorldChange() {
        // see lists the players visible to that player, so the one alone in lobby sees nobody.
        assertEquals(List.of("[see] B D", "[see] "), run("see A", "see C"));
        run("tp A lobby");
        // After the move, visibility changes both ways: the mover and the lobby player see each
        // other, and the mover drops out of the other world's list.
        assertEquals(List.of("[see] B C", "[see] A", "[see] B"), run("see A", "see C", "see D"));
        run("tp A world_nether", "tp B world");
        assertEquals(List.of("[see] B D", "[see] A D"), run("see A", "see B"));
    }
}
