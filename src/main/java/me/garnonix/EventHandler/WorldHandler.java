/*
 * Keeps the capture-the-flag state consistent when players leave the server or the game world, and
 * routes players as they join. On quit, and on a world change that ends outside the configured
 * game world, any flag the departing player carries is sent back. Team flags return to their base
 * location in GameProperties; the bonus flag goes to coordinates read from dbHandler, where an
 * orange banner block is placed. The player is then dropped from the player list, their team, the
 * scoreboard, powerup tracking and both elytra sets. On join, a player in the game world is
 * teleported to the configured spawn unless they are listed and a game is running.
 */
package me.garnonix.EventHandler;

import me.garnonix.GameProperties;
import me.garnonix.InventoryPages.KitSelectorPage;
import me.garnonix.Players;
import me.garnonix.Powerups.PowerupManager;
import me.garnonix.Teams;
import me.garnonix.YamlHandler;
import me.garnonix.dbHandler;
import me.garnonix.preGameQueue;
import me.garnonix.values;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class WorldHandler implements Listener {
    // The config, read once when the handler is registered.
    static values val = new YamlHandler().readYaml();

    //returns any carried flag to its base when the carrier leaves the server
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        // A red member can only hold the blue flag, so only that carrier is compared; the
        // comparison is by reference against the stored carrier.
        if (Teams.red.hasEntry(player.getName())){
            if(GameProperties.blueFlagCarrier() == player) {
                // Every listed player who is still online gets the notice, then the flag is put
                // back at its base and marked as lying on the ground.
                for(Player p: Players.getPlayers()) {
                    if (p.isOnline()) {
                        p.sendMessage(ChatColor.YELLOW + player.getName() + " left the game: blue flag returned");
                    }
                }
                GameProperties.setBlueFlagCarrier(null);
                GameProperties.setBlueFlagCurrentLocation(GameProperties.blueFlagLocationBase());
                GameProperties.setBlueFlagOnGround(true);
            }
        }
        if (Teams.blue.hasEntry(player.getName())){
            if(GameProperties.redFlagCarrier() == player) {
                for(Player p: Players.getPlayers()) {
                    if (p.isOnline()) {
                        p.sendMessage(ChatColor.YELLOW + player.getName() + " left the game: red flag returned");
                    }
                }
                GameProperties.setRedFlagCarrier(null);
                GameProperties.setRedFlagCurrentLocation(GameProperties.redFlagLocationBase());
                GameProperties.setRedFlagOnGround(true);
            }
        }

        // The bonus flag has no base in GameProperties; its spawn point comes from dbHandler as an
        // array whose first three entries are used as x, y and z.
        if (GameProperties.getBonusFlagCarrier() != null){
            if (GameProperties.getBonusFlagCarrier() == player){
                GameProperties.setBonusFlagCarrier(null);

                dbHandler db = new dbHandler();
                double[] coords = db.get_bonus_flag();

                YamlHandler yaml = new YamlHandler();
                // The config is read again here, and this local val shadows the static field for
                // the rest of the block.
                values val = yaml.readYaml();

                //Spawn flag
                Location loc = new Location(Bukkit.getWorld(val.getGameWorld()), coords[0], coords[1], coords[2]);

                GameProperties.setBonusFlagCurrentLocation(loc);
                // Placing the banner block makes the flag visible again at its spawn point before
                // it is marked as on the ground.
                loc.getBlock().setType(Material.ORANGE_BANNER);
                GameProperties.setBonusFlagOnGround(true);
            }
        }

        Players.getPlayers().remove(player);
        Teams.RemovePlayerFromTeam(player);
        Teams.hideScoreBoard(player);
        // Both preGameQueue notice flags are cleared because the player count has just changed.
        preGameQueue.notifiedOnceNotEnough = false;
        preGameQueue.notifiedOnceOddNumber = false;
        PowerupManager.removePlayer(event.getPlayer());

        if (KitSelectorPage.hasElytraRed.contains(player)){ KitSelectorPage.hasElytraRed.remove(player); }
        if (KitSelectorPage.hasElytraBlue.contains(player)){ KitSelectorPage.hasElytraBlue.remove(player); }
    }

    //removes a player from the game and hides the scoreboard when they move out of the game world
    @EventHandler
    public void onPlayerChangedWorld(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();

        // Any change that ends outside the game world passes this test, including a move between
        // two other worlds, so the cleanup below also runs for players who were never in the game.
        if (!player.getWorld().getName().equals(val.getGameWorld())) {           //you are in other world

            //before hiding and deleting board, act like player left the game...
            if (Teams.red.hasEntry(player.getName())){
                if(GameProperties.blueFlagCarrier() == player) {
                    for(Player p: Players.getPlayers()) {
                        // Unlike the quit handler, the player who moved is left out of the notice.
                        if (p.isOnline() && p != player) {
                            p.sendMessage(ChatColor.YELLOW + player.getName() + " left the game: blue flag returned");
                        }
                    }
                    GameProperties.setBlueFlagCarrier(null);
                    GameProperties.setBlueFlagCurrentLocation(GameProperties.blueFlagLocationBase());
                    GameProperties.setBlueFlagOnGround(true);
                }
            }
            if (Teams.blue.hasEntry(player.getName())){
                if(GameProperties.redFlagCarrier() == player) {
                    for(Player p: Players.getPlayers()) {
                        if (p.isOnline() && p != player) {
                            p.sendMessage(ChatColor.YELLOW + player.getName() + " left the game: red flag returned");
                        }
                    }
                    GameProperties.setRedFlagCarrier(null);
                    GameProperties.setRedFlagCurrentLocation(GameProperties.redFlagLocationBase());
                    GameProperties.setRedFlagOnGround(true);
                }
            }

            Players.getPlayers().remove(player);
            Teams.RemovePlayerFromTeam(player);
            Teams.hideScoreBoard(player);
            preGameQueue.notifiedOnceNotEnough = false;
            preGameQueue.notifiedOnceOddNumber = false;
            PowerupManager.removePlayer(event.getPlayer());

            if (KitSelectorPage.hasElytraRed.contains(player)){  KitSelectorPage.hasElytraRed.remove(player); }
            if (KitSelectorPage.hasElytraBlue.contains(player)){  KitSelectorPage.hasElytraBlue.remove(player); }

            // Here the bonus flag is handled after the player has been removed from the lists and
            // teams, while the quit handler handles it before.
            if (GameProperties.getBonusFlagCarrier() != null){
                if (GameProperties.getBonusFlagCarrier() == player){
                    GameProperties.setBonusFlagCarrier(null);

                    dbHandler db = new dbHandler();
                    double[] coords = db.get_bonus_flag();

                    YamlHandler yaml = new YamlHandler();
                    values val = yaml.readYaml();

                    //Spawn flag
                    Location loc = new Location(Bukkit.getWorld(val.getGameWorld()), coords[0], coords[1], coords[2]);

                    GameProperties.setBonusFlagCurrentLocation(loc);
                    loc.getBlock().setType(Material.ORANGE_BANNER);
                    GameProperties.setBonusFlagOnGround(true);
                }
            }
        }

    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // The condition reduces to being in the game world and either not being listed or no game
        // running; for example, a listed player joining the game world mid-game stays put, while
        // the same player joining before a game starts is sent to spawn.
        if (player.getWorld().getName().equals(val.getGameWorld()) && !Players.getPlayers().contains(player) || (!preGameQueue.isGameRunning && player.getWorld().getName().equals(val.getGameWorld())) ) {

            //tp to config spawn
            World spawnWorld = Bukkit.getWorld(val.getSpawnWorld());
            player.teleport(new Location(spawnWorld, val.getSpawnLocX(), val.getSpawnLocY(), val.getSpawnLocZ()));
        }

        // This check runs after any teleport, so a player just sent to a spawn world other than
        // the game world also has the scoreboard hidden.
        if (!player.getWorld().getName().equals(val.getGameWorld())) {
            Teams.hideScoreBoard(player);
        }
    }
}
