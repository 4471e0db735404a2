/*
 * When a player quits, closes the ticket they own and tells its helper, or, if they were helping
 * on a ticket, puts it back to OPEN without a helper and tells its owner. Ownership is checked
 * first, so a player who both owns and helps has only their own ticket handled.
 */
package me.draviro.amp.listener;

import me.draviro.amp.AMPPlugin;
import me.draviro.amp.ticket.Ticket;
import me.draviro.amp.ticket.TicketStatus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class TicketListener implements Listener {

    private final AMPPlugin plugin;

    public TicketListener(AMPPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        if(!Ticket.isOwningTicket(player) && !Ticket.isHelpingTicket(player)) return;

        if(Ticket.isOwningTicket(player)) {
            Ticket ticket = Ticket.getByOwner(player);
            // Setting CLOSED also drops the ticket from the owner index, so later lookups no
            // longer find it.
            ticket.setStatus(TicketStatus.CLOSED);

            plugin.buildMessage().addConfigLine("ticket-system.closed")
                    .addReplacement("player", player.getName())
                    .colorize().send(ticket.getHelper());
        }else if(Ticket.isHelpingTicket(player)) {
            Ticket ticket = Ticket.getByHelper(player);
            // Clearing the helper stops getByHelper from matching this player, and OPEN marks the
            // ticket as waiting again.
            ticket.removeHelper();
            ticket.setStatus(TicketStatus.OPEN);

            plugin.buildMessage().addConfigLine("ticket-system.helper-left")
                    .addReplacement("player", player.getName())
                    .colorize().send(ticket.getOwner());
        }
    }

}
