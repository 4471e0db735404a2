/*
 * Handles /ticket for players through subcommands chosen by the first argument: help, gui, open,
 * close, reply and comment. All ticket state is read and changed through static lookups on Ticket,
 * keyed by the player as owner or as helper. Opening needs a reason and is refused to anyone with
 * the reply permission. Close, reply and comment find the caller's ticket, change its status or
 * relay text, and message both the owner and the helper. Tab completion offers only the
 * subcommands the sender may use.
 */
package me.draviro.amp.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.draviro.amp.AMPPlugin;
import me.draviro.amp.menu.TicketMenu;
import me.draviro.amp.ticket.Ticket;
import me.draviro.amp.ticket.TicketStatus;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TicketCommand implements CommandExecutor, TabCompleter {
    private final AMPPlugin plugin;

    public TicketCommand(AMPPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player player) {
            if(args.length > 0) {
                // The match is exact and case-sensitive, so "Open" reaches the default branch and
                // gets the usage message.
                switch(args[0]) {
                    case "help": {
                        // Send the help message
                        this.plugin.buildMessage().addConfigLines("ticket-system.helpmenu").colorize().send(player);
                        break;
                    }
                    case "gui": {
                        if(!player.hasPermission("amp.command.ticket.gui")) {
                            this.plugin.buildMessage().addConfigLine("no-permission").colorize().send(player);
                            return true;
                        }
                        // The menu is built for this player and shown right away, and only after
                        // the gui permission check passes.
                        new TicketMenu(player, this.plugin).show();
                        break;
                    }
                    case "open": {
                        // Check for permission
                        if(!player.hasPermission("amp.command.ticket.open")) {
                            this.plugin.buildMessage().addConfigLine("no-permission").colorize().send(player);
                            return true;
                        }

                        // Open a new ticket if a reason is given.
                        if(args.length > 1) {
                            // Helpers can't open a ticket themselves.
                            if(player.hasPermission("amp.command.ticket.reply")) {
                                // Any holder of the reply permission is refused here, before the
                                // ownership check. This also keeps the opener out of the helper
                                // list notified below.
                                this.plugin.buildMessage().addConfigLine("ticket-system.helper-opening").colorize().send(player);
                                return true;
                            }

                            // Check if the player already has a ticket
                            if(Ticket.isOwningTicket(player)) {
                                // A player who already owns a ticket gets a notice, and no second
                                // ticket is built.
                                this.plugin.buildMessage().addConfigLine("ticket-system.has-already").colorize().send(player);
                                return true;
                            }

                            // Send a message that the user opened a new ticket
                            this.plugin.buildMessage().addConfigLine("ticket-system.opened").colorize().send(player);

                            // Build and create the ticket
                            StringBuilder reason = new StringBuilder();
                            // Joins arguments from index 1 on, so "/ticket open lost my items"
                            // gives "lost my items " and the substring below drops the final
                            // space.
                            for(int i = 1; i < args.length; i++) reason.append(args[i]).append(" ");
                            // The reason is added as a plain line of a copy of the base message,
                            // without colorize, unlike the config lines sent here.
                            Ticket ticket = new Ticket(player, this.plugin.buildMessage().addLine(reason.substring(0, reason.length() - 1)));

                            // Notify all online helpers.
                            Collection<? extends Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
                            // Keeps only players with the reply permission, the same permission
                            // that stops a player from opening a ticket.
                            players.removeIf(onlinePlayer -> !onlinePlayer.hasPermission("amp.command.ticket.reply"));
                            this.plugin.buildMessage().addConfigLine("ticket-system.notify").addReplacement("player", ticket.getOwner().getName()).colorize().send(players);
                            return true;
                        }
                        // Without a reason this falls through to closing the ticket.
                    }
                    // Reached directly, or from "open" with no reason, in which case the player
                    // must also hold the close permission, or they get no-permission.
                    case "close": {
                        // Check permissions
                        if(!player.hasPermission("amp.command.ticket.close")) {
                            this.plugin.buildMessage().addConfigLine("no-permission").colorize().send(player);
                            return true;
                        }

                        // Change the status of the ticket and notify both involved.
                        Ticket ticket = Ticket.isOwningTicket(player) ? Ticket.getByOwner(player) : Ticket.getByHelper(player);
                        // Check if the given player has an open ticket.
                        if(ticket == null) {
                            // Uses addConfigLines, so ticket-system.no-ticket is read as a list of
                            // lines, unlike most keys here, which take a single line.
                            this.plugin.buildMessage().addConfigLines("ticket-system.no-ticket").colorize().send(player);
                            return true;
                        }

                        // The status is set before the notice goes out, so anything that reads the
                        // ticket afterwards sees CLOSED.
                        ticket.setStatus(TicketStatus.CLOSED);
                        // The closer's name fills the player placeholder, whether they are the
                        // owner or the helper, and the same text goes to both.
                        this.plugin.buildMessage().addConfigLine("ticket-system.closed").addReplacement("player", player.getName()).colorize().send(ticket.getOwner(), ticket.getHelper());
                        break;
                    }
                    case "reply": {
                        // Check permissions
                        if(!player.hasPermission("amp.command.ticket.reply")) {
                            this.plugin.buildMessage().addConfigLine("no-permission").colorize().send(player);
                            return true;
                        }

                        // Check if the player is helping a ticket.
                        if(!Ticket.isHelpingTicket(player)) {
                            this.plugin.buildMessage().addConfigLine("ticket-system.no-ticket-to-comment").colorize().send(player);
                            return true;
                        }

                        // Change the status of the ticket and notify both involved.
                        Ticket ticket = Ticket.getByHelper(player);
                        // getByHelper is called only after isHelpingTicket has passed just above.
                        Player owner = ticket.getOwner();

                        // Only a player who passed the reply permission and helper checks can mark
                        // a ticket ANSWERED.
                        ticket.setStatus(TicketStatus.ANSWERED);
                        this.plugin.buildMessage().addConfigLine("ticket-system.answered").addReplacement("player", player.getName()).colorize().send(owner);
                        // Each side gets its own message key, and in each the placeholder names
                        // the other player.
                        this.plugin.buildMessage().addConfigLine("ticket-system.answering").addReplacement("player", owner.getName()).colorize().send(player);
                        break;
                    }
                    case "comment": {
                        // Check permission
                        if(!player.hasPermission("amp.command.ticket.comment")) {
                            this.plugin.buildMessage().addConfigLine("no-permission").colorize().send(player);
                            return true;
                        }

                        // Check if the given player has an open ticket.
                        if(!Ticket.isOwningTicket(player) && !Ticket.isHelpingTicket(player)) {
                            this.plugin.buildMessage().addConfigLine("ticket-system.no-ticket-to-comment").colorize().send(player);
                            return true;
                        }

                        // Check if there is a helper to chat with, otherwise return.
                        Ticket ticket = Ticket.isOwningTicket(player) ? Ticket.getByOwner(player) : Ticket.getByHelper(player);
                        // The helper check runs before the argument check, so an owner with no
                        // helper gets no-helper even when no text was typed.
                        if(ticket.getHelper() == null) {
                            this.plugin.buildMessage().addConfigLine("ticket-system.no-helper").colorize().send(player);
                            return true;
                        }

                        // A comment needs at least one word.
                        if(args.length < 2) {
                            // This guard also protects the substring below, which needs at least
                            // one appended argument.
                            this.plugin.buildMessage().addConfigLine("no-message-provided").colorize().send(player);
                            return true;
                        }

                        // Send a message to both involved.
                        StringBuilder message = new StringBuilder();
                        for(int i = 1; i < args.length; i++) message.append(args[i]).append(" ");
                        // The writer's name and the joined text fill the chat-format placeholders,
                        // and the message goes to both helper and owner, the writer included.
                        this.plugin.buildMessage().addConfigLine("ticket-system.chat-format").addReplacement("player", player.getName()).addReplacement("message", message.substring(0, message.length() - 1)).colorize().send(ticket.getHelper(), ticket.getOwner());
                        break;
                    }
                    default:
                        // An unknown subcommand gets the same usage message as running /ticket
                        // with no arguments.
                        this.plugin.buildMessage().addConfigLine("command-usage").addReplacement("command", "ticket").colorize().send(player);
                }
            } else this.plugin.buildMessage().addConfigLine("command-usage").addReplacement("command", "ticket").colorize().send(player);
        }
        // Returns true on every path, so Bukkit never adds its own usage text, even for senders
        // that are not players.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        // Only the first argument is completed, and later arguments fall through to the null
        // return.
        if(cmd.getName().equalsIgnoreCase("ticket") && args.length == 1) {
            List<String> tabComplete = new ArrayList<>();
            if(sender.hasPermission("amp.command.ticket.open")) tabComplete.add("open");
            if(sender.hasPermission("amp.command.ticket.comment")) tabComplete.add("comment");
            if(sender.hasPermission("amp.command.ticket.close")) tabComplete.add("close");
            if(sender.hasPermission("amp.command.ticket.reply")) tabComplete.add("reply");
            if(sender.hasPermission("amp.command.ticket.gui")) tabComplete.add("gui");
            // help is offered to every sender because that case checks no permission.
            tabComplete.add("help");
            return tabComplete;
        }
        // A null return leaves completion to Bukkit's default behaviour.
        return null;
    }
}
