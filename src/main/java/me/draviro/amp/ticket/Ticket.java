/*
 * Tracks support tickets in a static map keyed by owner UUID, so each owner has at most one
 * indexed ticket and a new one replaces the old entry. Building a Ticket registers it, and setting
 * CLOSED removes it, after which static lookups no longer find it. Owner and helper are kept as
 * UUIDs and resolved to online players on each read, giving null while they are offline.
 */
package me.draviro.amp.ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import me.draviro.tvheeapi.messages.Message;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Ticket {

    /**
     * The only index of tickets; getTickets, getByOwner and getByHelper all read it.
     */
    private static final Map<UUID, Ticket> ticketByOwner = new HashMap<>();

    private final UUID owner;
    private final Message reason;

    /**
     * Stays null until setStatus is first called.
     */
    private TicketStatus status;
    private UUID helper;

    public Ticket(Player owner, Message reason) {
        this.owner = owner.getUniqueId();
        this.reason = reason;

        ticketByOwner.put(this.owner, this);
    }

    public Player getOwner() {
        return owner == null ? null : Bukkit.getPlayer(owner);
    }

    public Message getReason() {
        return reason;
    }

    public TicketStatus getStatus() {
        return status;
    }

    public void setStatus(TicketStatus status) {
        this.status = status;
        if(status == TicketStatus.CLOSED) ticketByOwner.remove(owner);
    }

    public Player getHelper() {
        return helper == null ? null : Bukkit.getPlayer(helper);
    }

    public void removeHelper() {
        this.helper = null;
    }

    public void setHelper(Player helper) {
        this.helper = helper.getUniqueId();
    }

    public static List<Ticket> getTickets() {
        // A copy, so callers can loop over it while setStatus removes entries from the map.
        return new ArrayList<>(ticketByOwner.values());
    }

    public static boolean isOwningTicket(Player player) {
        return Ticket.getByOwner(player) != null;
    }

    public static Ticket getByOwner(Player owner) {
        return ticketByOwner.get(owner.getUniqueId());
    }

    public static boolean isHelpingTicket(Player player) {
        return getByHelper(player) != null;
    }

    public static Ticket getByHelper(Player helper) {
        for(Ticket ticket : ticketByOwner.values()) {
            // The helper is resolved through getHelper, so an offline helper never matches; the
            // first ticket whose status is OPEN or ANSWERED and whose helper matches is returned.
            if(Objects.equals(ticket.getHelper() == null ? null : ticket.getHelper().getUniqueId(), helper.getUniqueId()) && ticket.getStatus().isEditable()) {
                return ticket;
            }
        }
        return null;
    }

}
