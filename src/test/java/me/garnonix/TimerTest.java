/*
 * Checks the game clock through the Host harness. A started game ends between 23800 and 24000
 * ticks (20 minutes at twenty ticks per second), and paused time isn't counted. The end names the
 * team with the higher score or a tie, then makes players spectators with empty inventories.
 * Shortly after, everyone is sent to the main world spawn, the arena world is reloaded, and the
 * queue can start a new game.
 */
package me.garnonix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class TimerTest extends Host {
    @Test
    void theGameEndsAfter20MinutesWithSpectatorsAndEmptyInventories() {
        start("A", "B");
        run("A click 0");
        // 23800 ticks are not yet the end; the next 200 reach 24000 and bring the result.
        assertFalse(run("tick 23800").contains("Tie Game!"));
        assertTrue(run("tick 200").contains("[A] Tie Game!"));
        assertFalse(GameProperties.mainGameRunning());
        Player a = player("A");
        assertEquals(GameMode.SPECTATOR, a.getGameMode());
        assertTrue(Arrays.stream(a.getInventory().getContents()).allMatch(Objects::isNull));
    }

    @Test
    void aPausedGameIsNotCounted() {
        start("A", "B");
        // 30000 paused ticks, more than a whole game, neither end nor stop it.
        assertTrue(run("A /ctfpause", "tick 30000").contains("Game Paused"));
        assertTrue(GameProperties.mainGameRunning());
        assertTrue(run("A /ctfresume").contains("Game Resumed"));
        // After resuming, the full 24000 ticks must still pass, so no paused tick counted.
        assertFalse(run("tick 23800").contains("Tie Game!"));
        assertTrue(run("tick 200").contains("Tie Game!"));
    }

    @Test
    void theEndNamesTheTeamWithMoreCapturesOrATie() {
        // Each row is red score, blue score and the expected line: equal scores tie, otherwise the
        // higher wins, so 2 to 1 gives Red and 1 to 3 Blue.
        for (Object[] end : new Object[][]{{0, 0, "Tie Game!"}, {2, 1, "Red Team Wins!"}, {1, 3, "Blue Team Wins!"}}) {
            start("A", "B");
            GameProperties.setRedTeamScore((Integer) end[0]);
            GameProperties.setBlueTeamScore((Integer) end[1]);
            // The row doubles as the failure message, so a failing case names its scores.
            assertTrue(run("tick 24000").contains("[B] " + end[2]), Arrays.toString(end));
            leave();
        }
    }

    @Test
    void cleanupSendsAllToSpawnAndReloadsTheArenaForANewGame() {
        start("A", "B");
        World arena = Bukkit.getWorld("ctf_arena");
        // At 23950 ticks players are still in the arena; the move to spawn comes within the next
        // 200.
        run("tick 23950");
        assertEquals(arena, player("A").getWorld());
        run("tick 200");
        for (Player p : List.of(player("A"), player("B"))) {
            assertEquals(new Location(Bukkit.getWorld("world"), 0.5, 64, 0.5), p.getLocation());
            assertSame(Bukkit.getScoreboardManager().getMainScoreboard(), p.getScoreboard());
        }
        assertTrue(Players.getPlayers().isEmpty());
        // A new arena world object replaces the old one, and a reloaded world keeps no block set
        // during play, so the bonus banner is gone.
        assertNotSame(arena, Bukkit.getWorld("ctf_arena"));
        assertEquals(Material.AIR, new Location(Bukkit.getWorld("ctf_arena"), 0, 66, 25).getBlock().getType());
        assertTrue(Bukkit.entities.isEmpty());
        // The reset leaves the queue usable: a fresh start works and A is back in survival.
        assertTrue(run("A /ctf", "B /ctf", "tick 1600").contains("[A] Game Started"));
        assertEquals(GameMode.SURVIVAL, player("A").getGameMode());
    }
}
