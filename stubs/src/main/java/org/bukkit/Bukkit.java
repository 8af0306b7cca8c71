// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.ScoreboardManager;

/** The server's state; the public fields are the host's side, which the console drives. */
public final class Bukkit {
    public static final Map<String, World> worlds = new LinkedHashMap<>();
    public static final Map<String, Player> players = new LinkedHashMap<>();
    public static final List<Entity> entities = new ArrayList<>();
    public static final List<BukkitRunnable> tasks = new ArrayList<>();
    public static long currentTick;
    public static JavaPlugin plugin;
    private static final PluginManager pluginManager = new PluginManager();
    private static final ScoreboardManager scoreboardManager = new ScoreboardManager();

    public static World getWorld(String name) { return worlds.get(name); }
    public static List<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    public static PluginManager getPluginManager() { return pluginManager; }
    public static ScoreboardManager getScoreboardManager() { return scoreboardManager; }

    public static Inventory createInventory(Object holder, int size, String title) {
        // The holder is ignored.
        return new Inventory(size, title);
    }

    public static void broadcastMessage(String message) {
        System.out.println("[Broadcast] " + strip(message));
    }

    /** Drops the world and its entities; nothing set in it since it was loaded is kept. */
    public static boolean unloadWorld(String name, boolean save) {
        // The save flag is ignored, and a world with players in it still unloads, where Bukkit
        // refuses and returns false.
        World world = worlds.remove(name);
        for (Entity e : new ArrayList<>(entities)) {
            if (e.getWorld() == world) e.remove();
        }
        return world != null;
    }

    public static String strip(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    /** Advances the server by n ticks: due tasks run in the order they were scheduled, effects wear off. */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            currentTick++;
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                if (task.due(currentTick)) {
                    try {
                        task.run();
                    } catch (RuntimeException | AssertionError e) {
                        e.printStackTrace(System.out);
                    }
                }
            }
            for (Player p : getOnlinePlayers()) p.tickEffects();
        }
    }
}
