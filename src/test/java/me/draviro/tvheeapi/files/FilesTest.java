/*
 * Checks the CustomFile and YamlConfigFile helpers against the plug-in's data folder: recursive
 * delete, copying into a new file of the same class, and writing a bundled default only when the
 * file is absent.
 */
package me.draviro.tvheeapi.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;

import me.draviro.amp.PluginTest;

import org.junit.jupiter.api.Test;

class FilesTest extends PluginTest {
    @Test
    void deleteRemovesADirectoryWithItsContents() throws IOException {
        // A CustomFile is a File, so new File(tree, ...) resolves paths below it.
        CustomFile tree = new CustomFile(workingDirectory, "tree", plugin());
        assertTrue(new File(tree, "a/b").mkdirs());
        Files.writeString(new File(tree, "a/b/c.txt").toPath(), "c");
        Files.writeString(new File(tree, "d.txt").toPath(), "d");
        // delete reports success on a non-empty tree and nothing is left, so nested files and
        // folders go first.
        assertTrue(tree.delete());
        assertFalse(tree.exists());
    }

    @Test
    void copyToNeedsTheSameClass() {
        YamlConfigFile messages = new YamlConfigFile(dataFile("messages.yml"), plugin());
        // Asking for a different class than the source's is refused.
        assertThrows(IllegalArgumentException.class, () -> messages.copyTo("copy.yml", CustomFile.class));
        YamlConfigFile copy = messages.copyTo("copy.yml", YamlConfigFile.class);
        // The copy is reloaded before it is read, and it then holds the default reload message.
        copy.reloadConfig();
        assertEquals("&aThe configuration has been reloaded.", copy.getConfig().getString("messages.reload"));
    }

    @Test
    void saveDefaultKeepsAnExistingFileAndNeedsTheResource() throws IOException {
        write("announcements.yml", "announcements: {}\n");
        YamlConfigFile announcements = new YamlConfigFile(dataFile("announcements.yml"), plugin());
        // The existing file with an empty section is kept rather than replaced by the bundled
        // default.
        announcements.saveDefaultConfig();
        assertEquals(Set.of(), announcements.getConfig().getConfigurationSection("announcements").getKeys(false));
        YamlConfigFile unknown = new YamlConfigFile(workingDirectory, "unknown.yml", plugin());
        // With no bundled resource of that name, saving the default throws.
        assertThrows(IllegalArgumentException.class, unknown::saveDefaultConfig);
    }
}
