// Stand-in for the Bukkit server API (stubs/), written from the plug-in's calls; not part of the plug-in.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

/**
 * The chat line goes to the recipients that are left once every listener has run.
 */
public class AsyncPlayerChatEvent extends PlayerEvent {
    private final Set<Player> recipients;

    public AsyncPlayerChatEvent(Player player, Set<Player> recipients) {
        super(player);
        this.recipients = recipients;
    }

    public Set<Player> getRecipients() {
        return recipients;
    }
}
