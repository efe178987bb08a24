/* Stand-in for Bukkit's Server: one world named "world", one player object a name, the plugin and services managers. */
package org.bukkit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {
    private final World world = new World("world");
    private final Map<String, Player> players = new HashMap<>();
    /** The permissions that plugin.yml gives every player (default true). */
    final Set<String> defaultPermissions = new HashSet<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();

    public OfflinePlayer getOfflinePlayer(String name) {
        return player(name);
    }

    /** The player of that name, offline and at the spawn (0, 64, 0) when it is new. */
    Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            player = new Player(name, defaultPermissions);
            player.teleport(new Location(world, 0, 64, 0));
            players.put(name, player);
        }
        return player;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public Logger getLogger() {
        return Logger.getLogger("Server");
    }
}
