/*
 * Handles the queue command and the countdown that leads into a match. A join puts the player at
 * the queue location with a guide book and starts a once-per-second check, which starts the
 * countdown timer once the queue holds an even count of at least two. The timer drops offline
 * players, stops on an odd or too small count, announces milestones, and at zero calls startGame,
 * which splits players into teams and hands over to GameManager.startGame. Static fields shared
 * between instances and with GameManager, namely isGameRunning, countdown, queueTimerRunning and
 * the notify flags, carry the state between these tasks.
 */
package me.garnonix;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;

public class preGameQueue implements Listener, CommandExecutor {
    /**
     * Holds only this instance's countdown task; the static queueTimerRunning flag is what keeps a
     * second timer from starting in any instance.
     */
    private BukkitRunnable gameTimer;
    /**
     * Each notify flag lets its waiting message go out once until the flag is cleared again.
     */
    public static boolean notifiedOnceNotEnough, countdownStarted, notifiedOnceOddNumber;
    values val;
    public static boolean isGameRunning = false;
    public static void ResetGameRunning() {
        isGameRunning = false;
    }

    /**
     * Each instance reads the config once here, and val then supplies the game world and the queue
     * location.
     */
    public preGameQueue() {
        notifiedOnceNotEnough = false;
        notifiedOnceOddNumber = false;
        YamlHandler yamlHandler = new YamlHandler();
        val = yamlHandler.readYaml();
    }

    public void startGame(Player p) {
        // This guard keeps a second call, from another timer or instance, from starting a second
        // match while one runs.
        if (isGameRunning) {
            return;
        }
        isGameRunning = true;

        // Select 2 random blocks and make them the active flag locations
        World gameWorld = Bukkit.getWorld(val.getGameWorld());

        // Retrieve and set flag locations before teleporting
        dbHandler db = new dbHandler();
        // Each flag base is a random spot from the database, read as x, y, z and placed in the
        // game world.
        double[] redCoordinates = db.get_random_red();
        double[] blueCoordinates = db.get_random_blue();
        GameProperties.setRedFlagLocationBase(new Location(
                gameWorld,
                redCoordinates[0], redCoordinates[1], redCoordinates[2]));
        GameProperties.setBlueFlagLocationBase(new Location(gameWorld,
                blueCoordinates[0], blueCoordinates[1], blueCoordinates[2]));

        int index = 0;
        for (Player player : Players.getPlayers()) {
            player.getInventory().clear();

            if (player != null) {
                // Players alternate by queue order, with positions 0, 2, 4 on Red and 1, 3, 5 on
                // Blue, so 6 players split 3 and 3.
                if (index % 2 == 0) {
                    Teams.addPlayerRedTeam(player);
                    player.sendMessage(ChatColor.RED + "You are on the Red Team");
                } else {
                    Teams.addPlayerBlueTeam(player);
                    player.sendMessage(ChatColor.BLUE + "You are on the Blue Team");
                }
                player.playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 1, 1);
                player.closeInventory();
                index++;
            }
            assert player != null;
            player.sendMessage(ChatColor.GREEN + "Game Started");
        }

        GameProperties.setGameDuration(20);

        p.closeInventory();
        GameProperties.setBlueTeamScore(0);
        GameProperties.setRedTeamScore(0);
        GameProperties.setHideScoreboardAndParticles(false);
        // Called last so that GameManager.startGame finds the base locations, the teams and the
        // zeroed scores already set.
        GameManager.startGame();
    }

    /**
     * GameManager.endGame calls this to reopen the queue with the full 75-second countdown and
     * with both waiting messages able to show again.
     */
    static void resetStartUpState() {
        countdown = 75; // seconds
        queueTimerRunning = false;
        notifiedOnceNotEnough = false;
        notifiedOnceOddNumber = false;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only a player can queue; the console or a command block is told so.
        if (!(sender instanceof Player p)) {
            sender.sendMessage("Only players can join the queue.");
            return true;
        }

        // Joining is refused while isGameRunning is true, which covers a live match and also the
        // moment the countdown hands over to it.
        if (isGameRunning) {
            p.sendMessage("There is a game currently running! Please try again later.");
            return true;
        }

        if (Players.getPlayers().contains(p)) {
            p.sendMessage("You are already in the queue");
            return true;
        }
        // Ten is the cap, the largest of the even counts that the odd-count message lists.
        if (Players.getPlayers().size() == 10) {
            p.sendMessage("The game is full!");
            Players.getPlayers().remove(p);
            return true;
        }

        // Clear potion effects
        for (PotionEffect effect : p.getActivePotionEffects()) {
            // Each active effect is removed by its type, so the player enters the queue without
            // any effects.
            p.removePotionEffect(effect.getType());
        }

        // Add player to pregame queue

        World gameWorld = Bukkit.getWorld(val.getGameWorld());
        // The player is teleported, then added to the shared list before the check task starts, so
        // its first run already counts them.
        p.teleport(new Location(gameWorld, val.getQueueLocX(), val.getQueueLocY(), val.getQueueLocZ()));

        Players.getPlayers().add(p);
        p.getInventory().clear();

        // After the clear, the guide book is the only item in the inventory.
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        BookMeta meta = (BookMeta) book.getItemMeta();
        meta.setTitle(ChatColor.GOLD + "How to play");
        meta.setAuthor(ChatColor.AQUA + "UWPMC");
        meta.addPage(ChatColor.BOLD + "How to play UWP‑CTF:\n" + ChatColor.GRAY +
                "Each team has a flag in a random location on their ship. "
        );
        meta.addPage(ChatColor.GRAY + "The goal is to find, steal, and successfully bring back the opponent's flag "
                + ChatColor.GRAY + "to your ship's netherite block located at the rear by the stairs.");
        meta.addPage(ChatColor.GRAY + "Flags spawn on purple blocks throughout each team's ship and the locations ");
        meta.addPage(ChatColor.GRAY + "are randomized at the start of the game, and whenever a flag from either team " + ChatColor.GRAY + "is captured successfully."
        );
        meta.addPage(ChatColor.GRAY + "The team with the highest score by the end of the game wins (or tie if both scores are identical).");
        meta.addPage(ChatColor.BOLD + "Game notes:\n" + ChatColor.GRAY +
                "If a flag carrier dies on land (void returns flag to opponents base, same location it was found) they will drop the flag, which all teams will be notified of."
        );
        meta.addPage(ChatColor.GRAY + "If the flag is picked up by the team it belongs to, it is automatically returned to their base. " + ChatColor.GRAY +
                "If the flag is picked up by the opposing team, they will now have it with the goal of returning to their block with it."
        );
        meta.addPage(ChatColor.BOLD + "Possible Flag Locations:\n" + ChatColor.GRAY + "There are many places flags can appear randomly. Some well hidden and blocked off, some in easy reach. They may appear at the top of the blimp balloon of the ship,"
        );
        meta.addPage(ChatColor.GRAY + "inside the blimp balloon, the rudder of the ship, inside the sleeping quarters, " +
                ""
        );
        meta.addPage(ChatColor.GRAY + "at the bow, or behind the coal on the first level. This list includes some but not " + ChatColor.GRAY + "every possible spot. Be sure to search really well!");
        meta.addPage(ChatColor.BOLD + "Credits:\n" + ChatColor.GRAY + "Developers: Alex Sample (Class of 2027) - fork of: exampledev01's ram CTF plugin,  Map: MapBuilder42 (UWP Student)");
        book.setItemMeta(meta);
        p.getInventory().addItem(book);

        // Each join starts its own check task, so several can run at once, and each stops itself
        // only in the cases described at the method.
        startPlayerCheckTask(p);

        return true;
    }

    // Check if there are a minimum of 2 players in the server to start game
    private void startPlayerCheckTask(Player p) {
        // Runs every 20 ticks. Fewer than two players resets the countdown to 75; an odd count
        // sets it to 30. In both cases the players are told once and the task that told them
        // stops; the others check on until the count is even.
        new BukkitRunnable() {
            @Override
            public void run() {
                // The size counts every queued entry, offline players included; only the countdown
                // timer removes offline ones.
                if (Players.getPlayers().size() < 2) {
                    if (!notifiedOnceNotEnough) {
                        for (Player player : Players.getPlayers()) {
                            player.sendMessage("Waiting for more players.. (2+ required)");
                        }
                        notifiedOnceNotEnough = true;
                    queueTimerRunning = false;
                    countdown = 75; // seconds
                cancel();
                    }

            }   else if ((Players.getPlayers().size() % 2 != 0)) {
                    if (!notifiedOnceOddNumber) {
                        for (Player player : Players.getPlayers()) {
                            player.sendMessage("Canceled: Odd player count detected. 2, 4, 6, 8, or 10 players needed to start game. Waiting...");
                            countdown = 30; // seconds
                            notifiedOnceOddNumber = true;
                        }
                    queueTimerRunning = false;
                    cancel();
                    }

                } else {
                    // With an even count of two or more, both flags are cleared so that a later
                    // drop below two, or to an odd count, is announced again.
                    notifiedOnceNotEnough = false;
                    notifiedOnceOddNumber = false;

                    // startGameTimer returns at once if a countdown is already running, so the
                    // same call from another join's task does not restart it.
                    startGameTimer(p);
                    cancel();
                }
            }
        }.runTaskTimer(GarnoNix.getInstance(), 0, 20); // check every second (20 ticks)
    }

    // Countdown before the game starts once the queue is filled
    static int countdown = 75;
    /**
     * True while a countdown task is running; it goes false when that task stops without a game
     * and when resetStartUpState runs.
     */
    static boolean queueTimerRunning = false;

    private void startGameTimer(Player p) {
        // A running countdown is left alone, so later even counts do not push it back to 75.
        if (queueTimerRunning) return;

        // If a previous queue timer exists, cancel it
        if (this.gameTimer != null) {
            this.gameTimer.cancel();
            this.gameTimer = null;
        }

        countdownStarted = true;
        notifiedOnceNotEnough = false;
        notifiedOnceOddNumber = false;
        queueTimerRunning = true;

        this.gameTimer = new BukkitRunnable() {
            @Override
            public void run() {
                // Update player list with current online players
                List<Player> onlineQueued = new ArrayList<>();
                // Looping over a copy lets null or offline entries be removed from the shared list
                // in the same pass.
                for (Player q : new ArrayList<>(Players.getPlayers())) {
                    if (q != null && q.isOnline()) {
                        onlineQueued.add(q);
                    } else {
                        Players.getPlayers().remove(q);
                    }
                }

                int playerCount = onlineQueued.size();

                // Check if we should cancel countdown
                if (playerCount < 2) {
                    queueTimerRunning = false;
                    countdown = 75;
                    isGameRunning = false;
                    cancel();
                    return;
                }

                // An odd count stops the countdown and leaves it at 30, so a restarted countdown
                // waits 30 seconds unless something first resets it to 75.
                if (playerCount % 2 != 0) {
                    queueTimerRunning = false;
                    countdown = 30;
                    isGameRunning = false;
                    cancel();
                    return;
                }

                // Start the game when countdown reaches 0
                if (countdown <= 0) {
                    if (!isGameRunning) {
                        // startGame gets the player whose join started this countdown, and it
                        // closes that player's inventory.
                        startGame(p);
                        isGameRunning = true;
                    }
                    cancel();
                    return;
                }

                // Show countdown messages
                if (countdown == 75 || countdown == 60 || countdown == 45 ||
                        countdown == 30 || countdown == 15 || countdown == 10 ||
                        countdown < 6) {
                    for (Player player : Players.getPlayers()) {
                        player.sendMessage("Game starting in " + countdown + " seconds...");
                        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                    }
                }

                // The 60 and 30 marks also go to the whole server with the current queue size, for
                // example starting in 60 seconds with 4 players.
                if (countdown == 60) {
                    Bukkit.broadcastMessage("Capture The Flag will be starting in 60 seconds with " + Players.getPlayers().size() + " players!");
                }

                if (countdown == 30) {
                    Bukkit.broadcastMessage("Capture The Flag will be starting in 30 seconds with " + Players.getPlayers().size() + " players!");
                }

                countdown--;
            }
        };
        // The timer starts at once and repeats every second.
        this.gameTimer.runTaskTimer(GarnoNix.getInstance(), 0, 20);
        queueTimerRunning = true;
    }
}
