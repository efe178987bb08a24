/* Stand-in for Bukkit's BukkitTask and scheduler: the running tasks, counted down tick by tick. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

public class BukkitTask {
    private static final List<BukkitTask> running = new ArrayList<>();

    private final Runnable task;
    private final long period;
    private long wait;

    BukkitTask(Runnable task, long delay, long period) {
        this.task = task;
        this.period = period;
        wait = delay;
        running.add(this);
    }

    public void cancel() {
        running.remove(this);
    }

    /** One server tick: runs each task whose wait is over. */
    public static void tickAll() {
        for (BukkitTask task : new ArrayList<>(running)) {
            if (task.wait-- <= 0) {
                task.wait = task.period - 1;
                task.task.run();
            }
        }
    }
}
