package me.garnonix;

import java.util.Objects;

import org.bukkit.Location;

public class Helpers {
    /**
     * True when both locations are in one world and no farther apart than the distance.
     */
    public static boolean withinDistance(Location a, Location b, double distance) {
        // The world check comes first because Location.distance throws for locations in two
        // different worlds.
        return Objects.equals(a.getWorld(), b.getWorld()) && a.distance(b) <= distance;
    }
}
