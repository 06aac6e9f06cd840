// Bukkit API stand-in: Location.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
}
