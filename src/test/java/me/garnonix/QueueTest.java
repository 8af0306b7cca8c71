/*
 * Drives the queue and the start of a game through the Host harness. Tests give run console-style
 * lines: a join, a player's command, a quit or a tick count. They then search the returned chat
 * text and check the shared static state in Players, Teams and GameProperties. Ticks are server
 * time at twenty per second, so 1500 ticks are the 75-second countdown. The tests cover who may
 * queue, when the countdown runs or stops, what a start sets up, and how leaving undoes a player's
 * part.
 */
package me.garnonix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class QueueTest extends Host {
    @Test
    void ctfQueuesThePlayerWithOnlyTheRulesBook() {
        run("join A");
        Player a = player("A");
        // Speed and TNT are given first so the test can see /ctf clear effects and replace the
        // inventory.
        a.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000, 0));
        a.getInventory().addItem(new ItemStack(Material.TNT));
        run("A /ctf");
        assertEquals(List.of(a), Players.getPlayers());
        // Location equality also compares yaw and pitch, so the queue spawn must be exactly the
        // block centre 0.5, 70, 0.5 with both angles zero.
        assertEquals(new Location(Bukkit.getWorld("ctf_arena"), 0.5, 70, 0.5), a.getLocation());
        assertTrue(a.getActivePotionEffects().isEmpty());
        // Empty slots are null and are filtered out first, so the written book must be the only
        // item left.
        assertEquals(List.of(Material.WRITTEN_BOOK), Arrays.stream(a.getInventory().getContents())
                .filter(Objects::nonNull).map(ItemStack::getType).toList());
    }

    @Test
    void ctfIsRefusedWhenQueuedWhenFullAndWhileAGameRuns() {
        for (int i = 0; i < 10; i++) run("join P" + i, "P" + i + " /ctf");
        assertTrue(run("P0 /ctf").contains("[P0] You are already in the queue"));
        // With ten already queued, an eleventh player is refused as full.
        assertTrue(run("join X", "X /ctf").contains("[X] The game is full!"));
        // 1600 ticks pass the start point seen in the countdown test (after 1500, by 1540), so a
        // game is running when X asks again.
        run("tick 1600");
        assertTrue(run("X /ctf").contains("[X] There is a game currently running! Please try again later."));
        // Neither refusal added X, so the count stays at ten.
        assertEquals(10, Players.getPlayers().size());
    }

    @Test
    void countdownWaitsForTwoThenRuns75sAndStarts() {
        // A single queued player only gets the waiting message, and no countdown begins.
        assertTrue(run("join A", "A /ctf", "tick 20").contains("[A] Waiting for more players.. (2+ required)"));
        // 1500 ticks are 75 seconds: the broadcasts at 60 and 30 seconds left fall inside them,
        // yet the game must not have started by their end.
        String countdown = run("join B", "B /ctf", "tick 1500");
        assertTrue(countdown.contains("[B] Game starting in 75 seconds..."));
        assertTrue(countdown.contains("[Broadcast] Capture The Flag will be starting in 60 seconds with 2 players!"));
        assertTrue(countdown.contains("[Broadcast] Capture The Flag will be starting in 30 seconds with 2 players!"));
        assertFalse(GameProperties.mainGameRunning());
        // Forty more ticks, two seconds, cover the moment the countdown runs out.
        assertTrue(run("tick 40").contains("[A] Game Started"));
        assertTrue(GameProperties.mainGameRunning());
    }

    @Test
    void countdownStopsWhenTheCountDropsAndTellsAnOddCountOnce() {
        assertTrue(run("join A", "join B", "A /ctf", "B /ctf", "tick 200").contains("[A] Game starting in 75 seconds..."));
        // B quitting drops the queue to one, and 2000 ticks, more than the whole countdown, pass
        // with no countdown line or start.
        assertFalse(run("B quit", "tick 2000").contains("Game starting"));
        assertFalse(GameProperties.mainGameRunning());
        // B rejoins with C, so A, B and C make three queued players.
        String odd = run("join B", "join C", "B /ctf", "C /ctf", "tick 40");
        // Pieces minus one counts the phrase: three means each of the three players is told once
        // in 40 ticks. This holds only while the text doesn't end with the phrase, since split
        // drops trailing empty pieces.
        assertEquals(3, odd.split("Odd player count detected").length - 1);
        assertFalse(odd.contains("Game starting"));
    }

    @Test
    void startMakesTeamsFlagBasesAndSpawnsAndOpensTheKitSelector() {
        run("join A");
        // Health is lowered first so the loop below proves start resets it to 20.
        player("A").setHealth(5);
        start("A", "B", "C", "D");
        // Teams alternate in queue order: first Red, second Blue, third Red, fourth Blue.
        assertEquals(List.of("Red", "Blue", "Red", "Blue"), Players.getPlayers().stream().map(Teams::getTeam).toList());
        // Each base takes one of three X values, mirrored between sides: -55, -58 or -50 for Red,
        // and 55, 58 or 50 for Blue.
        assertTrue(List.of(-55.0, -58.0, -50.0).contains(GameProperties.redFlagLocationBase().getX()));
        assertTrue(List.of(55.0, 58.0, 50.0).contains(GameProperties.blueFlagLocationBase().getX()));
        assertEquals(Material.ORANGE_BANNER, new Location(Bukkit.getWorld("ctf_arena"), 0, 66, 25).getBlock().getType());
        // C is third, so Red, spawning at X -40.5; D is fourth, Blue, at 40.5.
        assertEquals(-40.5, player("C").getLocation().getX());
        assertEquals(40.5, player("D").getLocation().getX());
        for (Player p : Players.getPlayers()) {
            assertEquals(20, p.getHealth());
            assertEquals(20, p.getFoodLevel());
            assertEquals("Select your kit", Bukkit.strip(p.getOpenInventory().getTitle()));
        }
        assertTrue(GameProperties.mainGameRunning());
        assertEquals(1, powerupStands().size());
    }

    @Test
    void leavingReturnsCarriedFlagsAndDropsThePlayer() {
        start("A", "B");
        Player a = player("A");
        Location bonus = new Location(Bukkit.getWorld("ctf_arena"), 0, 66, 25);
        // A is made blue carrier, with a null current location marking the flag as carried, and B
        // takes the bonus flag, its banner block cleared as if picked up.
        GameProperties.setBlueFlagCarrier(a);
        GameProperties.setBlueFlagCurrentLocation(null);
        GameProperties.setBonusFlagCarrier(player("B"));
        bonus.getBlock().setType(Material.AIR);

        assertTrue(run("A quit").contains("[B] A left the game: blue flag returned"));
        assertNull(GameProperties.blueFlagCarrier());
        // The returned flag's current location is its base again.
        assertEquals(GameProperties.blueFlagLocationBase(), GameProperties.blueFlagCurrentLocation());
        assertEquals(List.of(player("B")), Players.getPlayers());
        assertEquals("None", Teams.getTeam(a));

        // Moving B to the main world counts as leaving the game, and that also returns the bonus
        // flag.
        run("B tp world 5 64 5");
        assertNull(GameProperties.getBonusFlagCarrier());
        assertEquals(Material.ORANGE_BANNER, bonus.getBlock().getType());
        assertTrue(Players.getPlayers().isEmpty());
        assertSame(Bukkit.getScoreboardManager().getMainScoreboard(), player("B").getScoreboard());

        run("join A");
        // A rejoining after leaving lands at the main world spawn 0.5, 64, 0.5.
        assertEquals(new Location(Bukkit.getWorld("world"), 0.5, 64, 0.5), player("A").getLocation());
    }
}
