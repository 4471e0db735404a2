/*
 * Checks an accepted ticket when one side quits: the owner leaving closes it, and the helper
 * leaving puts it back to open with no helper.
 */
package me.draviro.amp.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import me.draviro.amp.PluginTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TicketListenerTest extends PluginTest {
    @BeforeEach
    void acceptedTicket() {
        run("join Kestrel world", "join Helper world op", "Kestrel /ticket open lost", "Helper /ticket gui", "click Helper 0");
    }

    @Test
    void ownerLeavingClosesTheTicket() {
        assertEquals(List.of("[Helper] The ticket was closed by Kestrel."), run("quit Kestrel"));
        // The menu holds only its title afterwards, so no ticket is left to take.
        assertEquals(List.of("[menu] Tickets"), run("Helper /ticket gui", "menu Helper"));
    }

    @Test
    void helperLeavingReopensTheTicket() {
        assertEquals(List.of("[Kestrel] Helper left, your ticket is open again."), run("quit Helper"));
        // The comment is refused just as for a ticket no helper ever took.
        assertEquals(List.of("[Kestrel] No helper has taken your ticket yet."), run("Kestrel /ticket comment anyone?"));
    }
}
