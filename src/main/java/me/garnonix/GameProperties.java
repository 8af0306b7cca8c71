/*
 * Keeps one game's shared state in static fields that any class reads and writes through paired
 * static accessors: each flag's home and current spot, who carries it and whether it lies on the
 * ground, both team scores, the running and paused switches, and the length and minutes left. Each
 * setter stores what it is given without checks, so callers keep the fields consistent with one
 * another. Runnable's countdown reads the running and paused switches once a second and writes the
 * minutes left.
 */
package me.garnonix;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * The state of the one game that runs at a time: flags, scores, running and paused, and its
 * length.
 */
public class GameProperties {
    /**
     * Home spots, kept apart from the current spots below; nothing here ties a current spot to its
     * home.
     */
    private static Location redFlagLocationBase, blueFlagLocationBase;
    private static Location redFlagCurrentLocation, blueFlagCurrentLocation, bonusFlagCurrentLocation;
    /**
     * Each carrier is null until a setter stores a player, and holds that player until set again.
     */
    private static Player redFlagCarrier, blueFlagCarrier, bonusFlagCarrier;
    private static boolean redFlagOnGround, blueFlagOnGround, bonusFlagOnGround;
    /**
     * Both start at 0, the int default; nothing in this class resets them between games.
     */
    private static int redTeamScore, blueTeamScore;
    /**
     * Once a second, the countdown stops itself when mainGameRunning is false, and skips that
     * second without counting when gamePaused is true.
     */
    private static boolean mainGameRunning, gamePaused, hideScoreboardAndParticles;
    /**
     * minutesUntilGameEnd is rewritten each second with the countdown's minutes; a 5:00 start,
     * after its first second, goes to 4 minutes 59 seconds and stores 4.
     */
    private static int gameDuration, minutesUntilGameEnd;

    public static Location redFlagLocationBase() { return redFlagLocationBase; }
    public static void setRedFlagLocationBase(Location loc) { redFlagLocationBase = loc; }
    public static Location blueFlagLocationBase() { return blueFlagLocationBase; }
    public static void setBlueFlagLocationBase(Location loc) { blueFlagLocationBase = loc; }

    public static Location redFlagCurrentLocation() { return redFlagCurrentLocation; }
    public static void setRedFlagCurrentLocation(Location loc) { redFlagCurrentLocation = loc; }
    public static Location blueFlagCurrentLocation() { return blueFlagCurrentLocation; }
    public static void setBlueFlagCurrentLocation(Location loc) { blueFlagCurrentLocation = loc; }
    public static void setBonusFlagCurrentLocation(Location loc) { bonusFlagCurrentLocation = loc; }

    public static Player redFlagCarrier() { return redFlagCarrier; }
    public static void setRedFlagCarrier(Player p) { redFlagCarrier = p; }
    public static Player blueFlagCarrier() { return blueFlagCarrier; }
    public static void setBlueFlagCarrier(Player p) { blueFlagCarrier = p; }
    public static Player getBonusFlagCarrier() { return bonusFlagCarrier; }
    public static void setBonusFlagCarrier(Player p) { bonusFlagCarrier = p; }

    public static void setRedFlagOnGround(boolean onGround) { redFlagOnGround = onGround; }
    public static void setBlueFlagOnGround(boolean onGround) { blueFlagOnGround = onGround; }
    public static void setBonusFlagOnGround(boolean onGround) { bonusFlagOnGround = onGround; }

    public static int redTeamScore() { return redTeamScore; }
    public static void setRedTeamScore(int score) { redTeamScore = score; }
    public static int blueTeamScore() { return blueTeamScore; }
    public static void setBlueTeamScore(int score) { blueTeamScore = score; }

    public static boolean mainGameRunning() { return mainGameRunning; }
    public static void setMainGameRunning(boolean running) { mainGameRunning = running; }
    public static boolean gamePaused() { return gamePaused; }
    public static void setGamePaused(boolean paused) { gamePaused = paused; }
    public static void setHideScoreboardAndParticles(boolean hide) { hideScoreboardAndParticles = hide; }

    /**
     * The game's length in minutes, as setGameDuration set it.
     */
    public static int gameTimer() { return gameDuration; }
    public static void setGameDuration(int minutes) { gameDuration = minutes; }
    public static void setMinutesUntilGameEnd(int minutes) { minutesUntilGameEnd = minutes; }
}
