/*
 * Checks /shout, which sends a header line and then the message to every player and the console in
 * any world, and refuses players without permission or without text.
 */
package me.draviro.amp.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import me.draviro.amp.PluginTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShoutCommandTest extends PluginTest {
    @BeforeEach
    void players() {
        run("world lobby", "join Kestrel lobby", "join Helper world op");
    }

    @Test
    void shoutReachesEveryone() {
        // The header reaches all receivers before the message does, so each line is one broadcast
        // in turn.
        assertEquals(List.of("[Kestrel] [Shout] Helper:", "[Helper] [Shout] Helper:", "[console] [Shout] Helper:",
                "[Kestrel] hello there", "[Helper] hello there", "[console] hello there"), run("Helper /shout hello there"));
    }

    @Test
    void refusals() {
        assertEquals(List.of("[Kestrel] You do not have permission to do that."), run("Kestrel /shout hi"));
        // An op with no words gets a prompt instead of an empty shout.
        assertEquals(List.of("[Helper] Please give a message."), run("Helper /shout"));
    }
}
