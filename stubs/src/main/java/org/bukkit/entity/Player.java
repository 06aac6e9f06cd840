// Bukkit API stand-in: Player, prints and keeps all it is sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    public final List<String> received = new ArrayList<>();
    /**
     * Stays null until teleport is called, while a Bukkit player always has a location.
     */
    public Location location;
    private final String name;
    private final World world;

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Records the target and sends the player a "(teleported)" message, which Bukkit does not;
     * Bukkit's teleport also returns a boolean.
     */
    public void teleport(Location location) {
        this.location = location;
        sendMessage("(teleported) " + location);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The title is kept as a chat-style message rather than shown on screen.
        sendMessage("(title) " + title + " " + subtitle);
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println(name + ": " + message);
    }
}
