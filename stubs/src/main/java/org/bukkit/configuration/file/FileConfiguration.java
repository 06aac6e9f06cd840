// Bukkit API stand-in: FileConfiguration, values by their dotted path, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    /**
     * Keys are stored flat, so set("a.b", v) keeps "a.b" as one key and save writes it as one
     * top-level YAML key, whereas Bukkit nests dotted paths into sections.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public String getString(String path) {
        // A non-string value throws ClassCastException here, while Bukkit's getString returns its
        // toString.
        return (String) values.get(path);
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }

    public boolean contains(String path) {
        return values.keySet().stream().anyMatch(key -> key.equals(path) || key.startsWith(path + "."));
    }

    void load(File file) {
        try {
            // An empty file makes load return null, and putAll then throws.
            values.putAll(new Yaml().<Map<String, Object>>load(Files.readString(file.toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dump(values));
    }
}
