// Bukkit API stand-in: JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
    /**
     * Package-private and filled in by Server before onEnable; it stays null for a plugin built
     * any other way.
     */
    File dataFolder;

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getName());
    }

    /**
     * Unlike Bukkit, an existing file is skipped with no warning, and only the data folder is
     * created, not a subfolder named in name. A missing resource gives a NullPointerException from
     * Files.copy, or nothing at all when the file exists, rather than IllegalArgumentException.
     */
    public void saveResource(String name, boolean replace) {
        File out = new File(dataFolder, name);
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/" + name)) {
            if (replace || !out.exists()) {
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
