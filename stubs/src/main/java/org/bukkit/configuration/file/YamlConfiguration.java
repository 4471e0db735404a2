// Stand-in for the Bukkit server API (stubs/), written from the plug-in's calls; not part of the plug-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML document read and written through SnakeYAML. Paths are dotted keys into nested sections.
 */
public class YamlConfiguration {
    private Map<?, ?> root = new LinkedHashMap<>();

    /**
     * Replaces the whole content with the file's.
     */
    public void load(File file) throws IOException {
        try(Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object loaded = new Yaml().load(reader);
            // A top level that is not a map gives an empty configuration here, unlike Bukkit,
            // which throws InvalidConfigurationException.
            root = loaded instanceof Map<?, ?> map ? map : new LinkedHashMap<>();
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Bukkit, which creates missing parent folders before writing, this stub fails when
        // the folder does not exist.
        Files.writeString(file.toPath(), new Yaml(options).dump(root), StandardCharsets.UTF_8);
    }

    private Object get(String path) {
        Object value = root;
        for(String key : path.split("\\.")) {
            if(!(value instanceof Map<?, ?> section)) return null;
            value = section.get(key);
        }
        return value;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> section ? deep -> keys(section, "", deep) : null;
    }

    private static Set<String> keys(Map<?, ?> section, String prefix, boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        section.forEach((key, value) -> {
            keys.add(prefix + key);
            if(deep && value instanceof Map<?, ?> nested) keys.addAll(keys(nested, prefix + key + ".", true));
        });
        return keys;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    /**
     * @return the list's entries as text, empty when the path holds no list
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if(get(path) instanceof List<?> values) for(Object value : values) if(value != null) list.add(value.toString());
        return list;
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean flag && flag;
    }
}
