package me.garnonix;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * The red and blue teams, kept on the game's own scoreboard. A player on a team is shown that
 * scoreboard; hiding it shows the server's main one again.
 */
public class Teams {
    /**
     * Created when the class first loads, and the teams last for the whole time the plugin runs.
     */
    static Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
    public static Team red = board.registerNewTeam("Red");
    public static Team blue = board.registerNewTeam("Blue");

    /**
     * Gives "Red", "Blue" or, for a player on neither team, "None".
     */
    public static String getTeam(Player p) {
        // Entries are player names, so membership follows the name, not the Player object.
        if (red.hasEntry(p.getName())) {
            return "Red";
        } else if (blue.hasEntry(p.getName())) {
            return "Blue";
        }
        return "None";
    }

    public static void addPlayerRedTeam(Player p) {
        red.addEntry(p.getName());
        p.setScoreboard(board);
    }

    public static void addPlayerBlueTeam(Player p) {
        blue.addEntry(p.getName());
        p.setScoreboard(board);
    }

    /**
     * Both teams are cleared, so the caller need not know which team the player was on.
     */
    public static void RemovePlayerFromTeam(Player p) {
        red.removeEntry(p.getName());
        blue.removeEntry(p.getName());
    }

    /**
     * Showing the main scoreboard hides this one but leaves team membership as it is.
     */
    public static void hideScoreBoard(Player p) {
        p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
    }

    public static void hideAllScoreBoard() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            hideScoreBoard(p);
        }
    }
}
