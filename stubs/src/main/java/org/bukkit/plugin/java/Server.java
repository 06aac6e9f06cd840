// Stand-in for the Minecraft server: loads the plugin as plugin.yml says and hands it typed commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final JavaPlugin plugin;
    private final Map<?, ?> commands;
    private final Map<String, Player> players = new HashMap<>();
    private final World world = new World();

    public Server(File pluginsFolder) throws Exception {
        // Loads exactly one plugin: plugin.yml on the classpath names the main class, built by its
        // no-argument constructor, whose data folder becomes pluginsFolder/name before onEnable
        // runs.
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        commands = (Map<?, ?>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
        plugin.onEnable();
    }

    public Player player(String name) {
        // Players appear on first mention and stay the same object afterwards, all in one shared
        // World, with no join event.
        return players.computeIfAbsent(name, n -> new Player(n, world));
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        if (commands.containsKey(words[0])) {
            // Only top-level command names match, exactly as typed, so aliases and permissions are
            // ignored. The boolean from onCommand is dropped, where Bukkit would send the usage
            // text on false.
            plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command.");
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNext()) {
            String name = in.next();
            // Each input line is a sender name followed by the command, and replies to "console"
            // go to standard output.
            server.dispatch(name.equals("console") ? System.out::println : server.player(name), in.nextLine());
        }
        server.plugin.onDisable();
    }
}
