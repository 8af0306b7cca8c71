// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class World {
    private final String name;
    final Map<List<Integer>, Material> blocks = new HashMap<>();

    World(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public List<Player> getPlayers() {
        List<Player> here = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getWorld() == this) here.add(p);
        }
        return here;
    }

    public Entity spawnEntity(Location loc, EntityType type) {
        return spawn(loc, type.entityClass);
    }

    public <T extends Entity> T spawn(Location loc, Class<T> type) {
        try {
            // Spawning uses the class's no-argument constructor and adds the entity to one
            // server-wide list, not to this world.
            T entity = type.getDeclaredConstructor().newInstance();
            entity.teleport(loc);
            Bukkit.entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
