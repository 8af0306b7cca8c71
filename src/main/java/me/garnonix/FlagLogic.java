package me.garnonix;

import org.bukkit.Location;
import org.bukkit.Material;

public class FlagLogic {
    /**
     * The blue flag's block at that location becomes air.
     */
    public static void removeBlueFlag(Location loc) {
        loc.getBlock().setType(Material.AIR);
    }

    public static void removeRedFlag(Location loc) {
        loc.getBlock().setType(Material.AIR);
    }
}
