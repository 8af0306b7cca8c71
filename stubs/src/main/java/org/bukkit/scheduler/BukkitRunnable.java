// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private long next, period;
    private boolean cancelled;

    /**
     * Scheduling twice is not refused here; Bukkit throws IllegalStateException.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.period = Math.max(1, period);
        runTaskLater(plugin, delay);
    }

    public void runTaskLater(JavaPlugin plugin, long delay) {
        next = Bukkit.currentTick + Math.max(1, delay);
        Bukkit.tasks.add(this);
    }

    public void cancel() {
        cancelled = true;
        Bukkit.tasks.remove(this);
    }

    /** Host side: whether the task runs at this tick, moving it on to its next run. */
    public boolean due(long tick) {
        if (cancelled || next > tick) return false;
        if (period > 0) {
            next += period;
        } else {
            cancel();
        }
        return true;
    }
}
