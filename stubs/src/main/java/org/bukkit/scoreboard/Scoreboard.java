// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
    final List<Team> teams = new ArrayList<>();

    /**
     * Duplicate names pass; Bukkit throws.
     */
    public Team registerNewTeam(String name) {
        Team team = new Team(this, name);
        teams.add(team);
        return team;
    }

    @Override
    public String toString() {
        return "scoreboard " + teams;
    }
}
