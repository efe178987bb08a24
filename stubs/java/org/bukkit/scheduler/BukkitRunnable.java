/* Stand-in for Bukkit's BukkitRunnable: a task that runs in the server's ticks. */
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /** Runs the task after delay ticks, then every period ticks (20 ticks a second). */
    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        return new BukkitTask(this, delay, period);
    }
}
