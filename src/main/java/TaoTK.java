/*
 * Bukkit plugin that lets players register, log in and log out with a password. Passwords are
 * hashed with SHA-256 into hex text and stored in users.yml under each player's name, alongside a
 * firstLogin flag. The YAML is loaded in onEnable, written after each change and again on disable.
 * onCommand routes /register, /login and /logout to private handlers, which send their own error
 * messages and return false on failure. Login state is kept only in memory as a set of names,
 * exposed through isLoggedIn.
 */
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TaoTK extends JavaPlugin {
    private File usersFile;
    private FileConfiguration users;
    /**
     * Names logged in during this run; never saved, so the set starts empty on each enable.
     */
    private Set<String> loggedInPlayers;
    private RandomTP randomTP;

    @Override
    public void onEnable() {
        // Tạo file users.yml nếu chưa có
        usersFile = new File(getDataFolder(), "users.yml");
        if (!usersFile.exists()) {
            // False keeps an existing users.yml from being overwritten by the bundled copy.
            saveResource("users.yml", false); // Tạo file mẫu nếu chưa có
        }
        // Must run before any command, since every handler reads or writes users.
        users = YamlConfiguration.loadConfiguration(usersFile);
        loggedInPlayers = new HashSet<>();
        randomTP = new RandomTP();
        getLogger().info("TaoTK plugin enabled!");
    }

    @Override
    public void onDisable() {
        // Lưu file users.yml khi tắt plugin
        saveUsers();
        getLogger().info("TaoTK plugin disabled!");
    }

    /**
     * Writes the whole in-memory config; an IOException is only logged, so callers continue with
     * changes held in memory alone.
     */
    private void saveUsers() {
        try {
            users.save(usersFile);
        } catch (IOException e) {
            getLogger().severe("Could not save users file!");
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command is only for players.");
            return true;
        }

        Player player = (Player) sender;

        // getName is compared rather than label, so aliases reach the same branch.
        if (command.getName().equalsIgnoreCase("register")) {
            if (args.length != 1) {
                player.sendMessage(ChatColor.RED + "Usage: /register <password>");
                return true;
            }
            if (registerPlayer(player, args[0])) {
                player.sendMessage(ChatColor.GREEN + "Registration successful!");
            }
            return true;
        }

        if (command.getName().equalsIgnoreCase("login")) {
            if (args.length != 1) {
                player.sendMessage(ChatColor.RED + "Usage: /login <password>");
                return true;
            }
            if (loginPlayer(player, args[0])) {
                player.sendMessage(ChatColor.GREEN + "Login successful!");
            }
            return true;
        }

        if (command.getName().equalsIgnoreCase("logout")) {
            if (logoutPlayer(player)) {
                player.sendMessage(ChatColor.GREEN + "Logged out successfully!");
            }
            return true;
        }

        // False lets Bukkit reply with the command's usage text.
        return false;
    }

    private boolean registerPlayer(Player player, String password) {
        String playerName = player.getName();
        // Player names are used as top-level keys as-is, so lookups are case-sensitive.
        if (users.contains(playerName)) {
            player.sendMessage(ChatColor.RED + "Username already registered!");
            return false;
        }

        String hashed = hashPassword(password);
        if (hashed == null) {
            player.sendMessage(ChatColor.RED + "System error, cannot register.");
            return false;
        }
        users.set(playerName + ".password", hashed);
        // loginPlayer clears this flag after the first correct password.
        users.set(playerName + ".firstLogin", true);
        saveUsers();
        
        // Teleport to a random safe location
        randomTP.teleportToRandomSafeLocation(player);
        
        // Registering also counts as logging in for this run.
        loggedInPlayers.add(playerName);
        return true;
    }

    private boolean loginPlayer(Player player, String password) {
        String playerName = player.getName();
        if (!users.contains(playerName)) {
            player.sendMessage(ChatColor.RED + "Account not registered!");
            return false;
        }

        String storedHash = users.getString(playerName + ".password");
        String inputHash = hashPassword(password);
        if (inputHash != null && inputHash.equals(storedHash)) {
            // Entries without the flag default to true and are treated as a first login.
            boolean firstLogin = users.getBoolean(playerName + ".firstLogin", true);
            if (firstLogin) {
                // Teleport only on first login
                randomTP.teleportToRandomSafeLocation(player);
                users.set(playerName + ".firstLogin", false);
                saveUsers();
            }
            // A name already in the set stays a single entry, so repeated logins change nothing.
            loggedInPlayers.add(playerName);
            // Show title message on successful login
            player.sendTitle(
                ChatColor.GOLD + "Welcome to", 
                ChatColor.GREEN + "ExampleServer Earth map 1.21", 
                10,  // fadeIn time in ticks
                70,  // stay time in ticks
                20   // fadeOut time in ticks
            );
            return true;
        }
        // Also reached when hashing failed, because a null inputHash never matches.
        player.sendMessage(ChatColor.RED + "Incorrect password!");
        return false;
    }

    private boolean logoutPlayer(Player player) {
        String playerName = player.getName();
        // Checks only the in-memory set, not users.yml.
        if (!loggedInPlayers.contains(playerName)) {
            player.sendMessage(ChatColor.RED + "You are not logged in!");
            return false;
        }

        loggedInPlayers.remove(playerName);
        return true;
    }

    private String hashPassword(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform's default charset.
            byte[] hashed = md.digest(password.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : hashed) {
                // Each of the 32 digest bytes becomes two lowercase hex digits, giving 64
                // characters; a byte of -1 prints as "ff" because %x formats a Byte as unsigned.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Null tells callers hashing failed; register reports a system error, login treats it
            // as a wrong password.
            return null;
        }
    }

    public boolean isLoggedIn(String playerName) {
        // Returns false for any name not logged in since the last enable.
        return loggedInPlayers.contains(playerName);
    }
}
