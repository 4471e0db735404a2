/*
 * Checks Message, a list of lines built from literal text or messages.yml keys. It covers %name%
 * replacements, colour translation, and merging in another message. Each test builds a fresh
 * message from the plug-in and reads the result with asString.
 */
package me.draviro.tvheeapi.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.List;

import me.draviro.amp.PluginTest;

import net.md_5.bungee.api.ChatColor;

import org.junit.jupiter.api.Test;

class MessageTest extends PluginTest {
    private Message message() {
        return plugin().buildMessage();
    }

    @Test
    void configLinesAreRereadOnEachCall() throws IOException {
        // Config text comes back raw, because colour codes are only translated by colorize.
        assertEquals(List.of("&aThe configuration has been reloaded."), message().addConfigLine("reload").asString());
        write("messages.yml", "messages:\n  reload: again\n");
        // The edit shows without /ampreload, so each call reads the file again.
        assertEquals(List.of("again"), message().addConfigLine("reload").asString());
    }

    @Test
    void colorizeTranslatesHexAndAmpersandCodesButNotEscapedHex() {
        // A hex code becomes a bungee colour and &l becomes the section-sign code. A backslash
        // before # keeps that code as plain text.
        assertEquals(List.of(ChatColor.of("#ff0000") + "red " + ChatColor.of("#00FF00") + "green \u00a7lbold \\#ff0000"),
                message().addLine("#ff0000red #00FF00green &lbold \\#ff0000").colorize().asString());
    }

    @Test
    void replacementsAreTakenLiterally() {
        // $ and backslash in the value come out unchanged rather than acting as regex replacement
        // syntax.
        assertEquals(List.of("costs $1 \\o/ now"), message().addLine("costs %price% now").addReplacement("price", "$1 \\o/").asString());
    }

    @Test
    void mergingOverwritesLinesAtTheSameIndex() {
        Message longer = message().addLines("a", "b", "c").addReplacement("who", "longer");
        longer.addLine(message().addLines("A %who%", "B").addReplacement("who", "merged"), true);
        // The merged lines overwrite by index with their own replacements, and the line past their
        // end stays.
        assertEquals(List.of("A merged", "B", "c"), longer.asString());
        Message shorter = message().addLine("a");
        shorter.addLine(message().addLines("A", "B"), true);
        // A longer merged message adds its extra lines past the end.
        assertEquals(List.of("A", "B"), shorter.asString());
        Message appended = message().addLine("a");
        // Without the flag, the other message's lines are appended.
        appended.addLine(message().addLine("b"));
        assertEquals(List.of("a", "b"), appended.asString());
    }
}
