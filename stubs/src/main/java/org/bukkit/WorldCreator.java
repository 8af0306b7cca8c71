// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit;

public class WorldCreator {
    private final String name;

    public WorldCreator(String name) {
        this.name = name;
    }

    /** Loads the world as it was saved: an unloaded world comes back with none of the blocks set since. */
    public World createWorld() {
        return Bukkit.worlds.computeIfAbsent(name, World::new);
    }
}
