package me.garnonix;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;

public class ResetWorld {
    /**
     * Unloads the configured game world without saving and loads it again, so the arena is as it
     * was before the game. Players must be out of it first.
     */
    public static void reloadWorld() {
        String gameWorld = new YamlHandler().readYaml().getGameWorld();
        // false skips saving, so the game's block changes are dropped; the world cannot be
        // unloaded while players are still in it.
        Bukkit.unloadWorld(gameWorld, false);
        new WorldCreator(gameWorld).createWorld();
    }
}
