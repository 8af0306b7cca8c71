/*
 * Runs the match lifecycle as static methods over state shared in GameProperties, Players and
 * Teams. startGame is called by the queue after it has set both flag base locations and the teams.
 * It places the flags, sends each player to their team spawn, opens kit selection and starts the
 * powerup and game timer tasks. pauseGame and resumeGame only toggle the paused flag and broadcast
 * it. endGame clears flags and carriers, announces the result by comparing scores, and resets
 * queue and powerup state; GameCleanup then returns players to the spawn world after a delay and
 * reloads the world.
 */
package me.garnonix;

import java.util.ArrayList;
import java.util.List;

import me.garnonix.InventoryPages.KitSelectorPage;
import me.garnonix.Powerups.PowerupManager;
import me.garnonix.Powerups.PowerupRunnable;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class GameManager extends JavaPlugin {
    /**
     * Loaded once when the class initializes, so startGame uses world and spawn coordinates from
     * that first read, while GameCleanup reads the file again.
     */
    static YamlHandler yamlHandler = new YamlHandler();
    static values val = yamlHandler.readYaml();
    public static void startGame() {
        GameProperties.setBlueFlagOnGround(true);
        GameProperties.setRedFlagOnGround(true);
        GameProperties.setBonusFlagOnGround(true);
        // The current flag locations start at the base locations, which preGameQueue.startGame
        // sets just before it calls this method.
        GameProperties.setBlueFlagCurrentLocation(GameProperties.blueFlagLocationBase());
        GameProperties.setRedFlagCurrentLocation(GameProperties.redFlagLocationBase());
        dbHandler db = new dbHandler();
        // The array is read as x, y, z at indexes 0, 1 and 2, and an orange banner is placed on
        // that block in the game world.
        double[] coords = db.get_bonus_flag();
        Location loc = new Location(
                Bukkit.getWorld(val.getGameWorld()),
                coords[0],
                coords[1],
                coords[2]
        );
        GameProperties.setBonusFlagCurrentLocation(loc);
        loc.getBlock().setType(Material.ORANGE_BANNER);

        World gameWorld = Bukkit.getWorld(val.getGameWorld());

        for (Player p : Players.getPlayers()) {
            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_COW_BELL, 1, 1);
            p.setHealth(20);
            p.setFoodLevel(20);
            // A player whose team is neither Red nor Blue is not teleported but still gets the kit
            // selector.
            if (Teams.getTeam(p).equals("Red")) {
                p.teleport(new Location(gameWorld, val.getRedTeamSpawnX(), val.getRedTeamSpawnY(), val.getRedTeamSpawnZ())); //use coordinates of red spawn
            } else if (Teams.getTeam(p).equals("Blue")) {
                p.teleport(new Location(gameWorld, val.getBlueTeamSpawnX(), val.getBlueTeamSpawnY(), val.getBlueTeamSpawnZ())); //use coordinates of blue spawn
            }
            KitSelectorPage kitSelector = new KitSelectorPage();
            kitSelector.SelectKit(p);
        }
        // The running flag and the remaining minutes are set before the powerup tasks and the game
        // timer are started.
        GameProperties.setMainGameRunning(true);
        GameProperties.setMinutesUntilGameEnd(GameProperties.gameTimer());
        PowerupRunnable.StartSpawnCycle();
        PowerupRunnable.StartPowerupRotationTask();
        PowerupRunnable.PowerupListener();
        Runnable.gameTimer(0, GameProperties.gameTimer());

    }

    public static void pauseGame() {
        GameProperties.setGamePaused(true);
        Bukkit.broadcastMessage(ChatColor.GREEN + "Game Paused");
    }
    public static void resumeGame() {
        GameProperties.setGamePaused(false);
        Bukkit.broadcastMessage(ChatColor.GREEN + "Game Resumed");
    }

    public static void endGame() {
        for (Player p : Players.getPlayers()) { // remove the glowing effect from every player
            p.removePotionEffect(PotionEffectType.GLOWING);
        }
        GameProperties.setBlueFlagCarrier(null);
        GameProperties.setRedFlagCarrier(null);
        // Flag blocks are removed at their current locations before those locations are set to
        // null, because the removal needs them.
        FlagLogic.removeBlueFlag(GameProperties.blueFlagCurrentLocation());
        FlagLogic.removeRedFlag(GameProperties.redFlagCurrentLocation());
        GameProperties.setRedFlagCurrentLocation(null);
        GameProperties.setBlueFlagCurrentLocation(null);
        GameProperties.setRedFlagOnGround(false);
        GameProperties.setBlueFlagOnGround(false);
        GameProperties.setMainGameRunning(false);
        GameProperties.setGamePaused(false);
        // The scores choose the message: blue 3 and red 1 gives a Blue win, while 2 and 2 falls
        // through to the tie branch; every branch puts each player in spectator mode.
        if (GameProperties.blueTeamScore() > GameProperties.redTeamScore()) {
            for (Player p: Players.getPlayers()) {
                p.sendMessage(ChatColor.BLUE +  "Blue" + ChatColor.GREEN + " Team Wins!");
                p.setGameMode(GameMode.SPECTATOR);
            }
        } else if (GameProperties.redTeamScore() > GameProperties.blueTeamScore()) {
            for (Player p: Players.getPlayers()) {
                p.sendMessage(ChatColor.RED+ "Red" + ChatColor.GREEN + " Team Wins!");
                p.setGameMode(GameMode.SPECTATOR);
            }
        } else {
            for (Player p : Players.getPlayers()) {
                p.sendMessage(ChatColor.GREEN + "Tie Game!");
                p.setGameMode(GameMode.SPECTATOR);
            }
        }

        for (Player p : Players.getPlayers()) {
            p.getInventory().clear();
            // The player is in kitsSelected only while closeInventory runs and is taken out right
            // after, so code that reacts to the close sees them as listed.
            KitSelectorPage.kitsSelected.add(p);
            p.closeInventory();
            KitSelectorPage.kitsSelected.remove(p);
        }

        // This reopens the queue, with isGameRunning false and the countdown back at 75, so new
        // joins are accepted before the delayed cleanup has run.
        preGameQueue.ResetGameRunning();
        preGameQueue.resetStartUpState();
        PowerupManager.resetValues();
        GameCleanup();
    }

    public static void GameCleanup() {
        // Runs 200 ticks later (10 seconds at 20 ticks per second). Players stay in spectator mode
        // at the arena for that time, and play on in survival at the spawn.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Re-read config to get correct spawn location
                YamlHandler yamlHandler = new YamlHandler();
                values val = yamlHandler.readYaml();
                World spawnWorld = Bukkit.getWorld(val.getSpawnWorld());

                KitSelectorPage.resetKitsSelected();

                // Iterating a copy keeps the loop from failing if the shared list changes while
                // players are teleported; null or offline entries are skipped.
                List<Player> playersCopy = new ArrayList<>(Players.getPlayers());
                for (Player p : playersCopy) {
                    if (p != null && p.isOnline()) {
                        p.teleport(new Location(spawnWorld, val.getSpawnLocX(), val.getSpawnLocY(), val.getSpawnLocZ()));
                        p.setGameMode(GameMode.SURVIVAL);
                    }
                }
                // The shared list is emptied after the teleports so that the next queue starts
                // with no players.
                Players.getPlayers().clear();

                Teams.hideAllScoreBoard();

                ResetWorld.reloadWorld();
            }
        }.runTaskLater(GarnoNix.getInstance(), 200);
    }
}
