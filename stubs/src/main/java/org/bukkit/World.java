// Stand-in for the server's one world: all ground at one height, three columns in four water.
package org.bukkit;

import org.bukkit.block.Block;

public record World() {
    public Block getHighestBlockAt(int x, int z) {
        return new Block(64, ((x ^ z) & 3) != 0);
    }
}
