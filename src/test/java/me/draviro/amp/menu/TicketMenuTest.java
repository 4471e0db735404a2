/*
 * Checks the menu opened by /ticket gui. Each open ticket shows as an item with its owner and
 * reason. A click makes the clicking helper take that ticket and closes the menu. Opening the menu
 * needs the gui permission, taking a ticket needs more, and a helper answers one ticket at a time.
 */
package me.draviro.amp.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import me.draviro.amp.PluginTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TicketMenuTest extends PluginTest {
    @BeforeEach
    void ticket() {
        run("join Kestrel world", "join Helper world op", "Kestrel /ticket open my house burned");
    }

    @Test
    void helperTakesATicketFromTheMenu() {
        // The menu's title comes first, then each filled slot with its index.
        assertEquals(List.of("[menu] Tickets", "[menu] 0: Ticket [Kestrel] | Reason : my house burned | Click to accept the ticket!"),
                run("Helper /ticket gui", "menu Helper"));
        // After the click the helper has no inventory open, so taking the ticket closed the menu.
        assertEquals(List.of("[Kestrel] The ticket of Kestrel is being answered.", "[Helper] The ticket of Kestrel is being answered.",
                "[menu] Helper has no inventory open"), run("click Helper 0", "menu Helper"));
    }

    @Test
    void refusals() {
        run("join Bob world", "Bob /ticket open lost", "join Watcher world amp.command.ticket.gui");
        assertEquals(List.of("[Kestrel] You do not have permission to do that."), run("Kestrel /ticket gui"));
        // With only the gui permission, the menu opens without a message but the click is refused.
        assertEquals(List.of("[Watcher] You do not have permission to do that."), run("Watcher /ticket gui", "click Watcher 0"));
        run("Helper /ticket gui", "click Helper 0", "Helper /ticket gui");
        // Once a helper holds a ticket, clicking another one in the menu is refused.
        assertEquals(List.of("[Helper] You are already answering a ticket."), run("click Helper 1"));
    }
}
