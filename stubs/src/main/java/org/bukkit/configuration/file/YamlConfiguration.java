// Bukkit API stand-in: YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration {
    /**
     * A missing or unreadable file throws UncheckedIOException here, while Bukkit returns an empty
     * configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        config.load(file);
        return config;
    }
}
