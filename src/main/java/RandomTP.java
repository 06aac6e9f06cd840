/*
 * Tries up to 50 random columns within 5000 blocks of the origin on x and z, teleports the player
 * onto the first whose top block is not liquid, and otherwise sends a red failure message.
 */
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class RandomTP {
    private static final int RADIUS = 5000;
    private static final int MAX_TRIES = 50;
    private final Random random = new Random();

    public void teleportToRandomSafeLocation(Player player) {
        World world = player.getWorld();
        for (int i = 0; i < MAX_TRIES; i++) {
            int x = random.nextInt(-RADIUS, RADIUS + 1);
            int z = random.nextInt(-RADIUS, RADIUS + 1);
            Block block = world.getHighestBlockAt(x, z);
            if (!block.isLiquid()) {
                // Adding 0.5 centres the player in the column, and y + 1 stands them on top of the
                // block.
                player.teleport(new Location(world, x + 0.5, block.getY() + 1, z + 0.5));
                return;
            }
        }
        player.sendMessage(ChatColor.RED + "Could not find a safe location to teleport to.");
    }
}
