package me.garnonix;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * The players in the queue and, once it starts, in the game.
 */
public class Players {
    /**
     * One list for the whole server; KitSelectorPage reads its size to tell a 1v1.
     */
    private static final List<Player> players = new ArrayList<>();

    /**
     * Returns the live list, so callers add and remove players directly.
     */
    public static List<Player> getPlayers() {
        return players;
    }
}
