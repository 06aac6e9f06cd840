/*
 * Drives the plugin through the stub Server with typed command lines. It checks the replies to
 * register, login and logout, and that registering and logging in leave Steve above dry land. It
 * then checks that onDisable writes users.yml holding an expected value, and that a new Server on
 * the same plugins folder still accepts the account.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.Server;
import org.junit.Test;

public class TaoTKTest {
    /**
     * Returns the last message the player has received, so if the command sends nothing it gives
     * back an older reply.
     */
    private static String reply(Server server, Player player, String line) {
        server.dispatch(player, line);
        return player.received.get(player.received.size() - 1);
    }

    private static void assertAboveDryLand(Location at) {
        // Flooring undoes the 0.5 offset to find the column; dry land means a non-liquid top block
        // with the player exactly one above it.
        var top = at.world().getHighestBlockAt((int) Math.floor(at.x()), (int) Math.floor(at.z()));
        assertTrue(!top.isLiquid() && top.getY() + 1 == at.y());
    }

    @Test
    public void accountsAndRestart() throws Exception {
        var plugins = Files.createTempDirectory("plugins").toFile();
        Server server = new Server(plugins);
        Player steve = server.player("Steve");
        // A lambda can act as the console sender because CommandSender has a single method; this
        // one asserts the player-only reply.
        server.dispatch(message -> assertEquals("This command is only for players.", message), "login x");
        assertEquals("§cAccount not registered!", reply(server, steve, "login secret"));
        assertEquals("§cUsage: /register <password>", reply(server, steve, "register"));
        server.dispatch(steve, "register secret");
        assertTrue(((TaoTK) server.plugin).isLoggedIn("Steve"));
        var at = steve.location;
        assertAboveDryLand(at);
        assertEquals("§cUsername already registered!", reply(server, steve, "register secret"));
        server.dispatch(steve, "logout");
        assertFalse(((TaoTK) server.plugin).isLoggedIn("Steve"));
        assertEquals("§cYou are not logged in!", reply(server, steve, "logout"));
        assertEquals("§cIncorrect password!", reply(server, steve, "login nope"));
        server.dispatch(steve, "login secret");
        assertTrue(steve.received.contains("(title) §6Welcome to §aExampleServer Earth map 1.21"));
        assertNotSame(at, steve.location);
        assertAboveDryLand(steve.location);
        server.plugin.onDisable();
        assertTrue(Files.readString(plugins.toPath().resolve("TaoTK/users.yml")).contains("2bb80d537b1da3e38bd30361aa855686bde0eacd7162fef6a25fe97bf527a25b"));
        server = new Server(plugins);
        steve = server.player("Steve");
        server.dispatch(steve, "login secret");
        assertTrue(((TaoTK) server.plugin).isLoggedIn("Steve"));
        // The login on the restarted server is expected not to teleport Steve.
        assertNull(steve.location);
    }
}
