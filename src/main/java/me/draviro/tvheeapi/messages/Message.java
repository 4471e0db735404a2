/*
 * Collects chat lines from literal text or the messages section of a YAML file, plus %key%
 * placeholders that are substituted only when lines are read out through asString, send or
 * broadcast. Builder methods mutate and return the same instance, so duplicate is needed to reuse
 * a base message unchanged. colorize rewrites stored lines in place, so placeholder values
 * inserted later are not colorized.
 */
package me.draviro.tvheeapi.messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.draviro.tvheeapi.files.YamlConfigFile;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Message {

    private final YamlConfigFile messagesConfigFile;

    private final List<String> messagesToSend = new ArrayList<>();
    private final Map<String, String> replacements = new HashMap<>();

    public Message(YamlConfigFile messagesConfigFile) {
        this.messagesConfigFile = messagesConfigFile;
    }

    public Message addLine(String text) {
        messagesToSend.add(text);
        return this;
    }

    public Message addLines(String... text) {
        return addLines(Arrays.asList(text));
    }

    public Message addLines(List<String> text) {
        messagesToSend.addAll(text);
        return this;
    }

    public Message addConfigLine(String path) {
        // Reloading on every call picks up edits made on disk since the last read.
        messagesConfigFile.reloadConfig();
        return addLine(messagesConfigFile.getConfig().getString("messages." + path));
    }

    public Message addConfigLines(String path) {
        messagesConfigFile.reloadConfig();
        return addLines(messagesConfigFile.getConfig().getStringList("messages." + path));
    }

    public Message addReplacement(String regex, String replacement) {
        // The key is later used as a regular expression, so characters such as '.' or '(' in the
        // name are not literal; the name player becomes the pattern %player%.
        replacements.put("%" + regex + "%", replacement);
        return this;
    }

    public Message colorize() {
        // The lookbehind leaves hex codes preceded by a backslash untouched; each found code
        // becomes a BungeeCord RGB color, then legacy & codes are translated.
        Pattern pattern = Pattern.compile("(?<!\\\\)(#[a-fA-F0-9]{6})");
        List<String> colorized = new ArrayList<>();

        for (String message : messagesToSend) {
            Matcher matcher = pattern.matcher(message);
            while (matcher.find()) {
                String color = matcher.group();
                message = message.replaceAll("(?<!\\\\)" + color, ChatColor.of(color) + "");
            }

            colorized.add(org.bukkit.ChatColor.translateAlternateColorCodes('&', message));
        }

        messagesToSend.clear();
        messagesToSend.addAll(colorized);
        return this;
    }

    public void addLine(Message message) {
        addLine(message, false);
    }

    /**
     * With addToLines the other message's lines overwrite this one's by index, keeping extra lines
     * of the longer list: [a,b,c] overlaid with [x,y] gives [x,y,c]. Otherwise its lines are
     * appended. Its replacements are merged either way, winning on equal keys.
     */
    public void addLine(Message message, boolean addToLines) {
        if(addToLines) {
            int longest = message.messagesToSend.size();
            if (messagesToSend.size() > longest) longest = messagesToSend.size();

            for (int i = 0; i < longest; i++) {
                String line = (message.messagesToSend.size() > i) ? message.messagesToSend.get(i) : messagesToSend.get(i);
                if (messagesToSend.size() <= i)
                    messagesToSend.add(line);
                else
                    messagesToSend.set(i, line);
            }
        } else {
            messagesToSend.addAll(message.messagesToSend);
        }

        replacements.putAll(message.replacements);
    }

    public List<String> asString() {
        List<String> messages = new ArrayList<>();

        for(String message : messagesToSend) {
            // HashMap order is unspecified, so if one value contains another key the result can
            // vary.
            for (Map.Entry<String, String> replacement : replacements.entrySet()) {
                // The replacement value is literal text, so '$' and '\' must not be treated as group references
                message = message.replaceAll(replacement.getKey(), Matcher.quoteReplacement(replacement.getValue()));
            }
            messages.add(message);
        }

        return messages;
    }

    public void send(Collection<? extends CommandSender> collection) {
        for (CommandSender sender : collection) {
            this.send(sender);
        }
    }

    public void send(CommandSender... senders) {
        for (CommandSender sender : senders) {
            // Null entries are skipped, and the lines are rebuilt for each sender.
            if (sender == null) {
                continue;
            }

            for (String message : asString()) {
                sender.sendMessage(message);
            }
        }
    }

    public void broadcast() {
        for (String message : asString()) {
            Bukkit.broadcastMessage(message);
        }
    }

    /**
     * The copy shares the config file but gets its own line list and replacement map, so later
     * changes to one message leave the other alone.
     */
    public Message duplicate() {
        Message message = new Message(messagesConfigFile);
        message.messagesToSend.addAll(messagesToSend);
        message.replacements.putAll(replacements);
        return message;
    }

}
