/*
 * Starts the plugin: onEnable stores the instance that scheduled tasks, such as the kit selector's
 * reopen and the countdown, get from getInstance, registers the world, powerup and kit selector
 * listeners, and gives the ctf command to preGameQueue. Other commands of this plugin reach
 * onCommand, which sends ctfpause and ctfresume to GameManager.
 */
package me.garnonix;

import me.garnonix.EventHandler.WorldHandler;
import me.garnonix.InventoryPages.KitSelectorPage;
import me.garnonix.Powerups.PowerupManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class. It registers the listeners and the queue command, and handles the
 * admin commands that pause and resume a game.
 */
public class GarnoNix extends JavaPlugin {
    private static GarnoNix instance;

    public static GarnoNix getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        Bukkit.getPluginManager().registerEvents(new WorldHandler(), this);
        Bukkit.getPluginManager().registerEvents(new PowerupManager(), this);
        Bukkit.getPluginManager().registerEvents(new KitSelectorPage(), this);
        getCommand("ctf").setExecutor(new preGameQueue());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("ctfpause")) {
            GameManager.pauseGame();
        } else if (cmd.getName().equalsIgnoreCase("ctfresume")) {
            GameManager.resumeGame();
        }
        // Returns true for every command, so Bukkit never prints the command's usage text.
        return true;
    }
}
