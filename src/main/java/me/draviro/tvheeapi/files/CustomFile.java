/*
 * Extends java.io.File with recursive delete and helpers that copy the file or create it from a
 * bundled resource, returning the result as an instance of a chosen CustomFile type. Name-based
 * copyTo and saveTo place the new file inside this path when it is a directory, otherwise beside
 * it. saveTo writes only when the target is absent, reading the resource named after this file
 * from AMPPlugin's jar. Results are built reflectively through a (File, Plugin) constructor, so
 * each class passed as clazz needs one; IO and reflection failures are printed, not thrown, and
 * reflection failure returns null.
 */
package me.draviro.tvheeapi.files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import me.draviro.amp.AMPPlugin;

import org.bukkit.plugin.Plugin;

public class CustomFile extends File {

    /**
     * Passed on to every CustomFile built from this one.
     */
    private final Plugin plugin;

    public CustomFile(String filePath, Plugin plugin) {
        super(filePath);
        this.plugin = plugin;
    }

    public CustomFile(String parent, String child, Plugin plugin) {
        super(parent, child);
        this.plugin = plugin;
    }

    public CustomFile(File parent, String child, Plugin plugin) {
        super(parent, child);
        this.plugin = plugin;
    }

    public CustomFile(URI uri, Plugin plugin) {
        super(uri);
        this.plugin = plugin;
    }

    /**
     * Only the path of the given file is taken.
     */
    public CustomFile(File file, Plugin plugin) {
        super(file.getPath());
        this.plugin = plugin;
    }

    @Override
    public boolean delete() {
        // Contents go first because File.delete fails on a non-empty directory; the && stops
        // before deleting the directory if any content could not be removed.
        return isDirectory() ? removeDirectory(this) && super.delete() : super.delete();
    }

    // Removes the contents of a directory; the directory itself is left to the caller
    private boolean removeDirectory(File path) {
        boolean succeed = true;
        if(path.exists()) {
            File[] files = path.listFiles();
            // listFiles gives null when the path cannot be listed, which is reported as failure.
            if(files == null) return false;
            for(File file : files) if(file.isDirectory()) {
                // Subdirectories are emptied, then deleted; a failure is recorded but the loop
                // continues, so as much as possible is removed. A missing path counts as success.
                if(!removeDirectory(file) || !file.delete()) succeed = false;
            }
            else if(!file.delete()) succeed = false;
        }
        return succeed;
    }

    public <T extends CustomFile> T copyTo(String name, Class<T> clazz) {
        // With this as directory plugins/AMP/data and name a.yml the target is
        // plugins/AMP/data/a.yml; with this as file plugins/AMP/config.yml it is
        // plugins/AMP/a.yml.
        return isDirectory() ?
                copyTo(new CustomFile(this, name, plugin), clazz) :
                copyTo(new CustomFile(getParentFile(), name, plugin), clazz);
    }

    public <T extends CustomFile> T copyTo(CustomFile newFile, Class<T> clazz) {
        if(newFile.isDirectory()) throw new IllegalArgumentException("The file is a directory!");
        // clazz must equal the runtime class exactly, so a YamlConfigFile must be copied as
        // YamlConfigFile.class, not as CustomFile.class.
        if(!clazz.equals(getClass())) throw new IllegalArgumentException("Expected " + getClass().getName() + " but got " + clazz.getName());
        try {
            // An existing target file is overwritten.
            Files.copy(toPath(), newFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return getFile(newFile, clazz);
    }

    public <T extends CustomFile> T saveTo(String name, Class<T> clazz) {
        return isDirectory() ?
                saveTo(new CustomFile(this, name, plugin), clazz) :
                saveTo(new CustomFile(getParentFile(), name, plugin), clazz);
    }

    public <T extends CustomFile> T saveTo(CustomFile newFile, Class<T> clazz) {
        if(!newFile.exists()) {
            if(newFile.isDirectory()) newFile.mkdirs();
            else newFile.getParentFile().mkdirs();
            // The resource is found by this file's name, not the target's, and through the
            // AMPPlugin instance rather than the stored plugin.
            InputStream is = AMPPlugin.getPlugin(AMPPlugin.class).getResource(getName());
            if(is == null) throw new IllegalArgumentException("You don't have file " + getName() + " in your /resources folder!");
            // try-with-resources closes the resource stream whether or not the copy succeeds.
            try(is) {
                Files.copy(is, newFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return getFile(newFile, clazz);
    }

    public void saveDefaultFile() {
        // Saving to itself writes the bundled resource of the same name here only when the file is
        // absent; the new instance returned is discarded.
        saveTo(this, getClass());
    }

    private <T extends CustomFile> T getFile(String path, Class<T> clazz) {
        try {
            return clazz.getDeclaredConstructor(String.class).newInstance(path);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    private <T extends CustomFile> T getFile(File file, Class<T> clazz) {
        try {
            // Both CustomFile and YamlConfigFile declare the (File, Plugin) constructor this looks
            // up.
            return clazz.getDeclaredConstructor(File.class, Plugin.class).newInstance(file, plugin);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

}
