// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private double health = 20;
    private int foodLevel = 20;
    private GameMode gameMode = GameMode.SURVIVAL;
    private float walkSpeed = 0.2f;
    private Vector velocity = new Vector(0, 0, 0);
    private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
    private InventoryView view;

    public Player(String name, Location loc) {
        this.name = name;
        super.teleport(loc);
    }

    @Override
    public String getName() { return name; }
    public boolean isOnline() { return Bukkit.players.get(name) == this; }
    @Override
    public boolean isDead() { return health <= 0; }
    public PlayerInventory getInventory() { return inventory; }
    public double getHealth() { return health; }
    /**
     * Any value is stored, unlike Bukkit, which throws IllegalArgumentException for health below
     * zero or above the maximum.
     */
    public void setHealth(double health) { this.health = health; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public float getWalkSpeed() { return walkSpeed; }
    public void setWalkSpeed(float walkSpeed) { this.walkSpeed = walkSpeed; }
    public Vector getVelocity() { return velocity; }
    public void setVelocity(Vector velocity) { this.velocity = velocity; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    /**
     * Plays nothing in this stub.
     */
    public void playSound(Location loc, Sound sound, float volume, float pitch) {}

    @Override
    public void sendMessage(String message) {
        // Messages go to standard output as "[name] text" with colour codes stripped, where the
        // tests read them, instead of to a game client.
        System.out.println("[" + name + "] " + Bukkit.strip(message));
    }

    @Override
    public boolean teleport(Location loc) {
        World from = getWorld();
        super.teleport(loc);
        if (from != loc.getWorld()) Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    /** Host side: every effect runs one tick shorter, and ends at zero. */
    public void tickEffects() {
        for (PotionEffect e : getActivePotionEffects()) {
            if (e.getDuration() <= 1) {
                effects.remove(e.getType());
            } else {
                effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier()));
            }
        }
    }

    /** Null when only the player's own inventory is open. */
    public InventoryView getOpenInventory() { return view; }

    /**
     * Bukkit's getOpenInventory always returns a view, the player's own inventory when nothing
     * else is open, while this stub keeps null then.
     */
    public InventoryView openInventory(Inventory inv) {
        closeInventory();
        view = new InventoryView(inv);
        return view;
    }

    public void closeInventory() {
        if (view != null) {
            InventoryView closed = view;
            view = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
    }

    /** The projectile leaves from the eyes and lands on the next tick. */
    public <T extends Entity> T launchProjectile(Class<T> type) {
        T projectile = getWorld().spawn(getLocation().add(0, 1.62, 0), type);
        new BukkitRunnable() {
            @Override
            public void run() {
                if (projectile.isValid()) Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(projectile));
            }
        }.runTaskLater(null, 1);
        return projectile;
    }
}
