// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

public class Team {
    private final Scoreboard board;
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    /** An entry stands on one team of a scoreboard at a time. */
    public void addEntry(String entry) {
        for (Team t : board.teams) t.entries.remove(entry);
        entries.add(entry);
    }

    public boolean removeEntry(String entry) { return entries.remove(entry); }
    public boolean hasEntry(String entry) { return entries.contains(entry); }

    @Override
    public String toString() {
        return name + entries;
    }
}
