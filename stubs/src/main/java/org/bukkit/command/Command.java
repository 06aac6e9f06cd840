// Bukkit API stand-in: Command.
package org.bukkit.command;

public record Command(String getName) {
}
