// Bukkit API stand-in: Block, the top block of a column.
package org.bukkit.block;

public record Block(int getY, boolean isLiquid) {
}
