// Bukkit API stand-in: CommandSender.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
