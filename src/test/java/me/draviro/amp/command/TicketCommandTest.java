/*
 * Checks /ticket and its open, reply, comment, close, gui and help subcommands with three players:
 * a plain owner, an op helper, and one denied open, comment and close. A ticket becomes accepted
 * once the helper opens the menu and clicks the first slot. Comment and reply need that accepted
 * state, and close ends the ticket for both sides. Each test asserts the exact lines each party
 * gets, in order.
 */
package me.draviro.amp.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import me.draviro.amp.PluginTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TicketCommandTest extends PluginTest {
    private static final String NO_PERMISSION = "[Muted] You do not have permission to do that.";

    @BeforeEach
    void players() {
        // Names prefixed with a minus deny those permissions to that player.
        run("join Kestrel world", "join Helper world op",
                "join Muted world -amp.command.ticket.open -amp.command.ticket.comment -amp.command.ticket.close");
    }

    private void acceptTicket() {
        // Slot 0 holds the only open ticket, so the click makes the helper take it.
        run("Kestrel /ticket open my house burned", "Helper /ticket gui", "click Helper 0");
    }

    @Test
    void helpAndUsage() {
        List<String> help = run("Kestrel /ticket help");
        // The help text is six lines, and its second line describes open.
        assertEquals(6, help.size());
        assertEquals("[Kestrel] /ticket open <reason> - ask the helpers for help", help.get(1));
        // No argument and a differently cased word both fall back to the usage line, so subcommand
        // names are case-sensitive.
        assertEquals(List.of("[Kestrel] Usage: /ticket help", "[Kestrel] Usage: /ticket help"), run("Kestrel /ticket", "Kestrel /ticket Help"));
    }

    @Test
    void openNotifiesHelpers() {
        // The owner is told first, then the helper is pointed to the menu.
        assertEquals(List.of("[Kestrel] Your ticket is open. A helper will be with you soon.", "[Helper] Kestrel opened a ticket: /ticket gui"),
                run("Kestrel /ticket open my house burned"));
    }

    @Test
    void openRefusals() {
        assertEquals(List.of(NO_PERMISSION), run("Muted /ticket open help me"));
        // An op counts as a helper and may not open a ticket.
        assertEquals(List.of("[Helper] Helpers cannot open tickets."), run("Helper /ticket open help me"));
        run("Kestrel /ticket open first");
        assertEquals(List.of("[Kestrel] You already have a ticket."), run("Kestrel /ticket open second"));
        // Without a reason, open goes on to close.
        assertEquals(List.of("[Kestrel] The ticket was closed by Kestrel."), run("Kestrel /ticket open"));
    }

    @Test
    void replyTellsOwnerAndHelper() {
        acceptTicket();
        // reply tells the owner first, then the helper.
        assertEquals(List.of("[Kestrel] Helper answered your ticket.", "[Helper] The ticket of Kestrel is being answered."), run("Helper /ticket reply"));
    }

    @Test
    void replyRefusals() {
        assertEquals(List.of("[Kestrel] You do not have permission to do that."), run("Kestrel /ticket reply"));
        // A helper without an accepted ticket gets the same refusal text as comment.
        assertEquals(List.of("[Helper] You have no ticket to comment on."), run("Helper /ticket reply"));
    }

    @Test
    void commentReachesOwnerAndHelper() {
        acceptTicket();
        // Each comment goes to the helper first and the owner second, whoever wrote it.
        assertEquals(List.of("[Helper] [Ticket] Kestrel: thanks a lot", "[Kestrel] [Ticket] Kestrel: thanks a lot",
                "[Helper] [Ticket] Helper: you are welcome", "[Kestrel] [Ticket] Helper: you are welcome"),
                run("Kestrel /ticket comment thanks a lot", "Helper /ticket comment you are welcome"));
    }

    @Test
    void commentRefusals() {
        assertEquals(List.of(NO_PERMISSION), run("Muted /ticket comment hi"));
        assertEquals(List.of("[Kestrel] You have no ticket to comment on."), run("Kestrel /ticket comment hi"));
        run("Kestrel /ticket open help");
        // A ticket no helper has accepted yet takes no comments.
        assertEquals(List.of("[Kestrel] No helper has taken your ticket yet."), run("Kestrel /ticket comment hi"));
        run("Helper /ticket gui", "click Helper 0");
        // The missing-message check only comes after the ticket checks pass.
        assertEquals(List.of("[Kestrel] Please give a message."), run("Kestrel /ticket comment"));
    }

    @Test
    void closeTellsOwnerAndHelperAndEndsTheTicket() {
        acceptTicket();
        assertEquals(List.of("[Kestrel] The ticket was closed by Helper.", "[Helper] The ticket was closed by Helper."), run("Helper /ticket close"));
        // Afterwards the menu holds only its title, so the closed ticket is gone rather than
        // listed again.
        assertEquals(List.of("[menu] Tickets"), run("Helper /ticket gui", "menu Helper"));
        acceptTicket();
        // Either side may close, and both lines name whoever closed it.
        assertEquals(List.of("[Kestrel] The ticket was closed by Kestrel.", "[Helper] The ticket was closed by Kestrel."), run("Kestrel /ticket close"));
    }

    @Test
    void closeRefusals() {
        assertEquals(List.of(NO_PERMISSION), run("Muted /ticket close"));
        // A player with no ticket gets two lines, the second pointing to open.
        assertEquals(List.of("[Kestrel] You have no ticket.", "[Kestrel] Open one with /ticket open <reason>."), run("Kestrel /ticket close"));
    }

    @Test
    void tabOffersTheSubcommandsTheSenderMayUse() {
        // The offers follow permissions: the helper also gets reply and gui, and the denied player
        // gets only help.
        assertEquals(List.of("[tab] open comment close help", "[tab] open comment close reply gui help", "[tab] help"),
                run("tab Kestrel /ticket", "tab Helper /ticket", "tab Muted /ticket"));
    }
}
