// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {
    private static int lastId;
    private final int id = ++lastId;
    private Location location;
    private boolean dead;
    private int fireTicks;
    private final PersistentDataContainer data = new PersistentDataContainer();

    public int getEntityId() { return id; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public boolean isDead() { return dead; }
    /**
     * Valid means only not removed here; Bukkit also counts an entity invalid when it is not in a
     * loaded world.
     */
    public boolean isValid() { return !dead; }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }

    public boolean teleport(Location loc) {
        location = loc.clone();
        return true;
    }

    public void remove() {
        dead = true;
        Bukkit.entities.remove(this);
    }

    @Override
    public String toString() {
        return id + " " + getClass().getSimpleName() + " at " + location + (fireTicks > 0 ? " burning" : "");
    }
}
