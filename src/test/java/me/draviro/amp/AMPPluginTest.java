/*
 * Checks the plug-in's start-up and reload behaviour. It covers writing the three data files,
 * keeping edited files across a restart, scheduling announcements from announcements.yml and
 * reading linked-world groups from config.yml. Each test edits YAML in the fresh data folder, then
 * runs /ampreload or restarts so the plug-in rereads it. It then compares the lines the console
 * and players received.
 */
package me.draviro.amp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class AMPPluginTest extends PluginTest {
    /**
     * Each announcement line reaches the joined player first and then the console, so two lines of
     * text give four entries.
     */
    private static final List<String> ANNOUNCEMENT = List.of(
            "[Kestrel] Need a hand? Open a ticket with /ticket open <reason>.", "[console] Need a hand? Open a ticket with /ticket open <reason>.",
            "[Kestrel] Type /ticket help for more.", "[console] Type /ticket help for more.");

    @Test
    void startWritesOnlyMissingFilesAndLogs() throws Exception {
        // No test has written these yet, so start must have created them from the defaults.
        for(String file : List.of("config.yml", "messages.yml", "announcements.yml")) assertTrue(dataFile(file).isFile(), file);
        write("messages.yml", "messages:\n  reload: Reloaded as edited.\n");
        // Restarting on the same working directory must keep the edited messages.yml rather than
        // overwrite it, which the reload reply then proves.
        stop();
        start();
        assertEquals(List.of("[console] Reloaded as edited."), run("/ampreload"));
        // The first six lines are two per lifecycle step: the first enable, the disable from stop,
        // and the second enable.
        assertEquals(List.of("[AMP] has been enabled!", "[AMP] made by Kestrel!", "[AMP] has been disabled!", "[AMP] made by Kestrel!",
                "[AMP] has been enabled!", "[AMP] made by Kestrel!"), output.subList(0, 6));
    }

    @Test
    void announcementsEveryInterval() {
        run("join Kestrel world");
        // With the default interval, 5999 ticks show nothing, the 6000th tick shows the lines, and
        // the next 6000 ticks show them once more.
        assertEquals(List.of(), run("tick 5999"));
        assertEquals(ANNOUNCEMENT, run("tick 1"));
        assertEquals(ANNOUNCEMENT, run("tick 6000"));
    }

    @Test
    void reloadReschedulesTheAnnouncements() throws IOException {
        write("announcements.yml", "announcements:\n  short:\n    message: [Hi]\n    interval: 1\n");
        assertEquals(List.of("[console] The configuration has been reloaded."), run("/ampreload"));
        // An interval of 1 yields one line per 20 ticks, so 6000 / 20 = 300 copies. No default
        // line appears, so the reload replaced the old schedule instead of adding to it. Only the
        // console hears it, as no player has joined yet.
        assertEquals(Collections.nCopies(300, "[console] Hi"), run("tick 6000"));
        run("join Kestrel world");
        // A player joined without op lacks the reload permission.
        assertEquals(List.of("[Kestrel] You do not have permission to do that."), run("Kestrel /ampreload"));
    }

    @Test
    void linkedWorldGroupsNeedTwoWorldsAndAreReplacedOnReload() throws IOException {
        // The default config links world and world_nether as one group.
        assertEquals(List.of(List.of("world", "world_nether")), plugin().getLinkedWorlds());
        // A group is kept only when it lists at least two worlds. single has one and none is a
        // plain string, so only pair remains, and the default group is gone.
        write("config.yml", "plugin:\n  linked-worlds:\n    pair: [world, end]\n    single: [lobby]\n    none: lobby\n");
        run("/ampreload");
        assertEquals(List.of(List.of("world", "end")), plugin().getLinkedWorlds());
    }
}
