package me.draviro.amp;

import java.util.ArrayList;
import java.util.List;

import me.draviro.amp.command.LobbyCommand;
import me.draviro.amp.command.ReloadCommand;
import me.draviro.amp.command.ShoutCommand;
import me.draviro.amp.command.TicketCommand;
import me.draviro.amp.listener.PlayerListener;
import me.draviro.amp.listener.TicketListener;
import me.draviro.tvheeapi.files.YamlConfigFile;
import me.draviro.tvheeapi.menu.MenuListener;
import me.draviro.tvheeapi.messages.Message;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Entry point. Holds the linked world groups, the base message built from messages.yml and the
 * announcements file, which is reread on every announcement reload.
 */
public class AMPPlugin extends JavaPlugin {
    /**
     * Each inner list is one group of at least two world names. loadLinkedWorlds empties and
     * refills it.
     */
    private final List<List<String>> linkedWorlds = new ArrayList<>();
    private Message baseMessage;
    private YamlConfigFile announcementConfiguration;

    @Override
    public void onEnable() {
        // Load configuration files.
        YamlConfigFile messagesConfiguration = new YamlConfigFile(this.getDataFolder(), "messages.yml", this);
        this.announcementConfiguration = new YamlConfigFile(this.getDataFolder(), "announcements.yml", this);
        // For config.yml the bundled default is written only when the file does not exist yet, so
        // server edits are kept.
        this.saveDefaultConfig();
        messagesConfiguration.saveDefaultConfig();
        this.announcementConfiguration.saveDefaultConfig();
        // Built after messages.yml has been written, so on a first start the message file exists
        // on disk.
        this.baseMessage = new Message(messagesConfiguration);
        this.loadLinkedWorlds();
        this.loadAnnouncements();

        // Register listeners
        this.getServer().getPluginManager().registerEvents(new TicketListener(this), this);
        this.getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        this.getServer().getPluginManager().registerEvents(new MenuListener(), this);

        // Register commands
        TicketCommand ticketCommand = new TicketCommand(this);
        // getPluginCommand returns null for a command not declared in plugin.yml, so each name
        // used here must be declared there.
        this.getServer().getPluginCommand("ticket").setExecutor(ticketCommand);
        this.getServer().getPluginCommand("ticket").setTabCompleter(ticketCommand);
        this.getServer().getPluginCommand("lobby").setExecutor(new LobbyCommand(this));
        this.getServer().getPluginCommand("shout").setExecutor(new ShoutCommand(this));
        this.getServer().getPluginCommand("ampreload").setExecutor(new ReloadCommand(this));

        // Display that this plugin is online now, credit the developer.
        this.getLogger().info("has been enabled!");
        this.getLogger().info("made by Kestrel!");
    }

    /**
     * Load the announcements, this method can be used to reload the configuration as well.
     */
    public void loadAnnouncements() {
        // Rereads announcements.yml from disk so edits made since startup take effect.
        this.announcementConfiguration.reloadConfig();
        ConfigurationSection announcementsSection = this.announcementConfiguration.getConfig().getConfigurationSection("announcements");
        if(announcementsSection != null) {
            for(String messageName : announcementsSection.getKeys(false)) {
                List<String> messageLines = this.announcementConfiguration.getConfig().getStringList("announcements." + messageName + ".message");
                // The configured number is taken as seconds and multiplied by 20 ticks per second,
                // so 30 becomes 600 ticks.
                int interval = this.announcementConfiguration.getConfig().getInt("announcements." + messageName + ".interval") * 20;
                // Each announcement gets its own copy, so lines from one do not pile up on
                // another.
                Message message = this.buildMessage().addLines(messageLines);
                // The interval is used both as the first delay and as the period. Nothing here
                // cancels earlier tasks, so a caller that reloads must cancel them first.
                Bukkit.getScheduler().runTaskTimer(this, message::broadcast, interval, interval);
            }
        }
    }

    /**
     * Load the linked worlds. At least 2 worlds have to be defined in order to register them as a linked world group.
     * Also just like {@link AMPPlugin#loadAnnouncements()}, this method can reload the configuration.
     */
    public void loadLinkedWorlds() {
        // Emptied first so a reload replaces the groups instead of appending to them.
        this.linkedWorlds.clear();
        ConfigurationSection worldGroupSection = this.getConfig().getConfigurationSection("plugin.linked-worlds");
        if(worldGroupSection != null) {
            for(String group : worldGroupSection.getKeys(false)) {
                List<String> linkedWorldsGroup = this.getConfig().getStringList("plugin.linked-worlds." + group);
                // A missing or short list gives fewer than two names and is skipped, because a
                // group needs two worlds to link.
                if(linkedWorldsGroup.size() < 2) continue;
                this.linkedWorlds.add(linkedWorldsGroup);
            }
        }
    }

    /**
     * Get the linked worlds groups.
     * @return the linked worlds groups
     */
    public List<List<String>> getLinkedWorlds() {
        // Returns the live list, not a copy. It is emptied and refilled on every reload.
        return this.linkedWorlds;
    }

    /**
     * Get a duplicate of the base message.
     * @return duplicate of the base message
     */
    public Message buildMessage() {
        // Callers chain lines and replacements onto this copy, leaving the shared base message
        // unchanged.
        return this.baseMessage.duplicate();
    }

    @Override
    public void onDisable() {
        // Display that this plugin is offline now, credit the developer.
        this.getLogger().info("has been disabled!");
        this.getLogger().info("made by Kestrel!");
    }
}
