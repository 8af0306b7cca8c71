/*
 * Starts three repeating Bukkit tasks for the powerup system. One spawns an item every 600 ticks,
 * one runs PowerupManager.PowerupWatchdog for each player every 2 ticks, and one turns each
 * tracked armor stand 5 degrees every 2 ticks. Each task checks GameProperties.mainGameRunning on
 * every run and cancels itself once it is false, so the starters must be called again for a later
 * game. The rotation task reads and prunes the stand map returned by
 * PowerupManager.get_stand_locations.
 */
package me.garnonix.Powerups;

import java.util.ArrayList;

import me.garnonix.GameProperties;
import me.garnonix.Players;
import me.garnonix.GarnoNix;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class PowerupRunnable
{

    /**
     * At 20 ticks per second, a period of 600 gives 30 seconds; delay 0 lets the first spawn
     * happen on the first run.
     */
    public static void StartSpawnCycle()
    {
        //Keeps spawning the items every 30 seconds
        new BukkitRunnable() {
            @Override
            public void run() {

                if (GameProperties.mainGameRunning())
                {
                    PowerupManager.spawnItem();
                } else {
                    // If this is started before the game is running, the first run cancels it
                    // without spawning anything.
                    cancel();
                }

            }
        }.runTaskTimer(GarnoNix.getPlugin(GarnoNix.class), 0L, 600L);
    }

    /**
     * Polls rather than reacting to events: every 2 ticks, 10 times a second, each player is
     * passed to the watchdog.
     */
    public static void PowerupListener()
    {
        new BukkitRunnable() {
            @Override
            public void run() {
                if (GameProperties.mainGameRunning())
                {
                    for(Player p : Players.getPlayers())
                    {
                        PowerupManager.PowerupWatchdog(p);
                    }
                } else
                {
                    cancel();
                }
            }

        }.runTaskTimer(GarnoNix.getPlugin(GarnoNix.class), 0L, 2L);
    }

    public static void StartPowerupRotationTask(){
        new BukkitRunnable() {
            @Override
            public void run() {
                // Iterates over a copy of the key set, so dead stands can be removed from the map.
                for (ArmorStand stand : new ArrayList<>(PowerupManager.get_stand_locations().keySet()))
                {
                    if (stand == null || stand.isDead() || !stand.isValid())
                    {
                        PowerupManager.get_stand_locations().remove(stand);
                        continue;
                    }

                    Location loc = stand.getLocation();

                    // Rotate 5 degrees clockwise
                    float yaw = (loc.getYaw() + 5f) % 360;
                    loc.setYaw(yaw);

                    // Teleporting the stand to the changed location is what applies the new yaw.
                    stand.teleport(loc);
                }

                // Checked after the loop, so one last rotation pass runs before the task cancels.
                if (!GameProperties.mainGameRunning())
                {
                    cancel();
                }
            }
        }.runTaskTimer(GarnoNix.getPlugin(GarnoNix.class), 0L, 2L); // runs every 2 ticks
    }
}
