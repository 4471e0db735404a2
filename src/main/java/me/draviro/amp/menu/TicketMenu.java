/*
 * Shows a 54-slot inventory with one item per indexed ticket that is not closed, and lets a
 * permitted player claim a ticket by clicking its item. updateMenu writes the owner's name into
 * each item title inside a fixed colour-coded frame. handleClick strips that same frame to recover
 * the name, finds the online owner and their ticket, then sets the clicker as helper with status
 * ANSWERED and messages both players.
 */
package me.draviro.amp.menu;

import me.draviro.amp.AMPPlugin;
import me.draviro.amp.ticket.Ticket;
import me.draviro.amp.ticket.TicketStatus;
import me.draviro.tvheeapi.menu.Menu;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class TicketMenu extends Menu {

    private final AMPPlugin plugin;

    public TicketMenu(Player player, AMPPlugin plugin) {
        super(player, 54, "\u00a78Tickets");
        this.plugin = plugin;
    }

    @Override
    public void updateMenu() {
        for(Ticket ticket : Ticket.getTickets()) {
            // A ticket whose status was never set has a null status, which passes this check and
            // is listed.
            if(ticket.getStatus() == TicketStatus.CLOSED) continue;
            Player owner = ticket.getOwner();
            // Only the first line of the reason is shown, and the title frame must stay in step
            // with the strings stripped in handleClick.
            addItem(makeItem(Material.PURPLE_TERRACOTTA,
                    plugin.buildMessage().addLine("&6Ticket &8[&e" + (owner == null ? null : owner.getName()) + "&8]").colorize(),
                    plugin.buildMessage().addLines(
                            "&eReason : &r" + ticket.getReason().asString().get(0),
                            "&bClick to accept the ticket!"
                    ).colorize()
            ));
        }
    }

    @Override
    protected void handleClick(InventoryClickEvent e) {
        Player helper = (Player) e.getWhoClicked();
        if(e.getCurrentItem() == null) return;

        // The owner's name is taken back out of the colorized item title
        String ticketName = e.getCurrentItem().getItemMeta().getDisplayName();
        // For a title "§6Ticket §8[§eBob§8]" both replacements leave "Bob".
        String ticketOwner = ticketName.replace("§6Ticket §8[§e", "").replace("§8]", "");

        // A null result, such as when the owner is offline or the name did not parse, ends the
        // click silently.
        Player owner = Bukkit.getPlayer(ticketOwner);
        if(owner == null) return;

        Ticket ticket = Ticket.getByOwner(owner);
        if(ticket == null) return;

        // Permission is tested only after a ticket is found, so clicks on other items give no
        // message.
        if(!helper.hasPermission("amp.command.ticket.reply")) {
            plugin.buildMessage().addConfigLine("no-permission").colorize().send(helper);
            return;
        }
        // A helper may hold one editable ticket at a time.
        if(Ticket.isHelpingTicket(helper)) {
            plugin.buildMessage().addConfigLine("ticket-system.already-answering").colorize().send(helper);
            return;
        }
        ticket.setHelper(helper);
        ticket.setStatus(TicketStatus.ANSWERED);

        plugin.buildMessage().addConfigLine("ticket-system.answering").addReplacement("player", owner.getName()).colorize().send(owner, helper);

        helper.closeInventory();
    }

}
