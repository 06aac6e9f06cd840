// Bukkit API stand-in: ChatColor, codes put before a text.
package org.bukkit;

public final class ChatColor {
    public static final String RED = "§c", GREEN = "§a", GOLD = "§6";
}
