/* Stand-in for Bukkit's OfflinePlayer: a player known by name, online or not. */
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();

    /** @return the online player, or null while the player is offline */
    Player getPlayer();
}
