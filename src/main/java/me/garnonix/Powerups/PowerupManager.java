/*
 * Runs the powerup side of a running match: it spawns pickups in the game world, hands them to
 * players who walk into them, and applies each item's effect when it is used. spawnItem places an
 * invisible helmet-wearing armor stand with a floating name tag above it. PowerupWatchdog checks
 * one player against the pickups and turns the stand's helmet material into a tagged inventory
 * item. The event handlers read the "powerup_id" tag to pick the effect, block placing or damaging
 * powerup objects, and keep short-lived per-player state. resetValues and removePlayer clear that
 * shared static state between matches and when players leave.
 */
package me.garnonix.Powerups;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import me.garnonix.GameProperties;
import me.garnonix.Helpers;
import me.garnonix.Players;
import me.garnonix.Teams;
import me.garnonix.GarnoNix;
import me.garnonix.YamlHandler;
import me.garnonix.dbHandler;
import me.garnonix.values;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PowerupManager implements Listener {
    /**
     * Maps each pickup stand, which wears the helmet marking its powerup type, to the name-tag
     * stand spawned one block above it. The two are always added and removed as a pair.
     */
    private static final HashMap<ArmorStand, ArmorStand> stands = new HashMap<>();
    /**
     * Spawn points that currently hold a pickup. Its size is the count used for the spawn cap, and
     * PowerupWatchdog scans it to find nearby pickups.
     */
    private static final HashSet<Location> locations = new HashSet<>();
    static YamlHandler yamlHandler = new YamlHandler();
    /**
     * Config values read once when the class loads. The game world name comes from here, so a
     * changed config needs a reload of this class to take effect.
     */
    private static final values val = yamlHandler.readYaml();

    /**
     * Red players collected as possible pumpkin targets when a Blue player uses the pumpkin
     * powerup. opposingBlue is the mirror set for Red users.
     */
    static HashSet<Player> opposingRed = new HashSet<>();
    static HashSet<Player> opposingBlue = new HashSet<>();

    /**
     * Spawns at most one new pickup per call, at a random location taken from the database, with a
     * powerup type chosen uniformly at random.
     */
    public static void spawnItem() {
        dbHandler d = new dbHandler();
        // Caps live pickups at the smaller of 6 and the configured amount. With a configured
        // amount of 4, a fifth call returns at once. With an amount of 10, the cap stays at 6.
        if (locations.size() >= 6 || locations.size() >= d.get_amount_powerup()) {
            return;
        }
        // Only the first three entries are used, as x, y and z.
        double[] powerCoordinates = d.get_random_powerup();

        double x = powerCoordinates[0];
        double y = powerCoordinates[1];
        double z = powerCoordinates[2];

        // The world is looked up by name on each call. The database gives bare coordinates, and
        // the world comes from the config.
        Location loc = new Location(Bukkit.getWorld(val.getGameWorld()), x, y, z);

        // Location equality compares the world and the exact coordinates, so only a point that is
        // already occupied counts as a duplicate.
        if (!locations.contains(loc)) {
            Random rand = new Random();
            // Gives a value from 1 to 5, so exactly one of the five branches below runs. Each
            // branch differs only in the helmet material and the label. The helmet material is
            // what PowerupWatchdog later matches to decide which item to give, so both places must
            // change together.
            int n = rand.nextInt(5) + 1;

            if (n == 1) {
                locations.add(loc);
                // Marker, invisible, small and without gravity, so the stand shows only its helmet
                // floating at the spawn point. It has no hitbox and does not fall.
                ArmorStand stand = (ArmorStand) Objects.requireNonNull(loc.getWorld()).spawnEntity(loc, EntityType.ARMOR_STAND);
                stand.setInvisible(true);
                stand.setMarker(true);
                stand.setGravity(false);
                stand.setInvulnerable(true);
                stand.setSmall(true);
                Objects.requireNonNull(stand.getEquipment()).setHelmet(new ItemStack(Material.JACK_O_LANTERN));

                // The name-tag stand is offset one block up so its custom name floats above the
                // helmet.
                ArmorStand holoStand = Objects.requireNonNull(Bukkit.getWorld(val.getGameWorld()))
                        .spawn(loc.clone().add(0, 1, 0), ArmorStand.class);
                holoStand.setInvisible(true);
                holoStand.setMarker(true);
                holoStand.setGravity(false);
                holoStand.setInvulnerable(true);
                holoStand.setCustomName(ChatColor.GOLD + "Helmet Surprise");
                holoStand.setCustomNameVisible(true);

                // Storing the pair lets the pickup code and resetValues remove the label together
                // with its pickup.
                stands.put(stand, holoStand);
            }

            if (n == 2) {
                locations.add(loc);
                ArmorStand stand = (ArmorStand) Objects.requireNonNull(loc.getWorld()).spawnEntity(loc, EntityType.ARMOR_STAND);
                stand.setInvisible(true);
                stand.setMarker(true);
                stand.setInvulnerable(true);
                stand.setGravity(false);
                stand.setSmall(true);
                Objects.requireNonNull(stand.getEquipment()).setHelmet(new ItemStack(Material.BLUE_ICE));

                ArmorStand holoStand = Objects.requireNonNull(Bukkit.getWorld(val.getGameWorld()))
                        .spawn(loc.clone().add(0, 1, 0), ArmorStand.class);
                holoStand.setInvisible(true);
                holoStand.setMarker(true);
                holoStand.setInvulnerable(true);
                holoStand.setGravity(false);
                holoStand.setCustomName(ChatColor.GOLD + "Speed Boost");
                holoStand.setCustomNameVisible(true);

                stands.put(stand, holoStand);
            }

            if (n == 3) {
                locations.add(loc);
                ArmorStand stand = (ArmorStand) Objects.requireNonNull(loc.getWorld()).spawnEntity(loc, EntityType.ARMOR_STAND);
                stand.setInvisible(true);
                stand.setMarker(true);
                stand.setInvulnerable(true);
                stand.setGravity(false);
                stand.setSmall(true);
                Objects.requireNonNull(stand.getEquipment()).setHelmet(new ItemStack(Material.ANVIL));

                ArmorStand holoStand = Objects.requireNonNull(Bukkit.getWorld(val.getGameWorld()))
                        .spawn(loc.clone().add(0, 1, 0), ArmorStand.class);
                holoStand.setInvisible(true);
                holoStand.setMarker(true);
                holoStand.setInvulnerable(true);
                holoStand.setGravity(false);
                holoStand.setCustomName(ChatColor.GOLD + "Strength Boost");
                holoStand.setCustomNameVisible(true);

                stands.put(stand, holoStand);
            }

            if (n == 4) {
                locations.add(loc);
                ArmorStand stand = (ArmorStand) Objects.requireNonNull(loc.getWorld()).spawnEntity(loc, EntityType.ARMOR_STAND);
                stand.setInvisible(true);
                stand.setMarker(true);
                stand.setInvulnerable(true);
                stand.setGravity(false);
                stand.setSmall(true);
                Objects.requireNonNull(stand.getEquipment()).setHelmet(new ItemStack(Material.BLUE_WOOL));

                ArmorStand holoStand = Objects.requireNonNull(Bukkit.getWorld(val.getGameWorld()))
                        .spawn(loc.clone().add(0, 1, 0), ArmorStand.class);
                holoStand.setInvisible(true);
                holoStand.setMarker(true);
                holoStand.setInvulnerable(true);
                holoStand.setGravity(false);
                holoStand.setCustomName(ChatColor.GOLD + "Riptide Trident");
                holoStand.setCustomNameVisible(true);

                stands.put(stand, holoStand);
            }

            if (n == 5) {
                locations.add(loc);
                ArmorStand stand = (ArmorStand) Objects.requireNonNull(loc.getWorld()).spawnEntity(loc, EntityType.ARMOR_STAND);
                stand.setInvisible(true);
                stand.setMarker(true);
                stand.setGravity(false);
                stand.setInvulnerable(true);
                stand.setSmall(true);
                Objects.requireNonNull(stand.getEquipment()).setHelmet(new ItemStack(Material.TARGET));

                ArmorStand holoStand = Objects.requireNonNull(Bukkit.getWorld(val.getGameWorld()))
                        .spawn(loc.clone().add(0, 1, 0), ArmorStand.class);
                holoStand.setInvisible(true);
                holoStand.setMarker(true);
                holoStand.setInvulnerable(true);
                holoStand.setGravity(false);
                holoStand.setCustomName(ChatColor.GOLD + "Machine Gun (Rapid Arrows)");
                holoStand.setCustomNameVisible(true);

                stands.put(stand, holoStand);
            }

        } else {
            // An occupied location triggers another draw by calling itself. The spawn cap is
            // checked again on each call.
            spawnItem();
        }
    }

    /**
     * Checks one player against every pickup. Any pickup within 1 block of the player is consumed:
     * the item matching its helmet goes into the player's inventory, and both stands are removed.
     */
    public static void PowerupWatchdog(Player p) {
        // Removals are collected here and applied after the loops, because removing from locations
        // or stands while iterating them would throw ConcurrentModificationException.
        List<Location> toRemoveLocs = new ArrayList<>();
        List<ArmorStand> toRemoveStands = new ArrayList<>();

        // Dead and spectating players cannot collect pickups.
        if (p.isDead() || p.getGameMode().equals(GameMode.SPECTATOR)) {
            return;
        }

        for (Location l : locations) {
            // A pickup is reached when the player is within 1 block of its spawn point.
            if (Helpers.withinDistance(l, p.getLocation(), 1)) {
                for (ArmorStand a : stands.keySet()) {
                    // Finds the stand belonging to this location by distance, because stands are
                    // keyed by entity and not by location.
                    if (Helpers.withinDistance(l, a.getLocation(), 1)) {
                        toRemoveLocs.add(l);
                        toRemoveStands.add(a);

                        // Reference stacks of amount 1 with no meta. ItemStack.equals compares
                        // type, amount and meta, so they match the plain helmets set in spawnItem.
                        ItemStack jack = new ItemStack(Material.JACK_O_LANTERN);
                        ItemStack ice = new ItemStack(Material.BLUE_ICE);
                        ItemStack anvil = new ItemStack(Material.ANVIL);
                        ItemStack trident = new ItemStack(Material.BLUE_WOOL);
                        ItemStack target = new ItemStack(Material.TARGET);

                        // A stand without a helmet ends the whole scan early, and nothing
                        // collected so far is removed.
                        if (Objects.requireNonNull(a.getEquipment()).getHelmet() == null) {
                            return;
                        }

                        // Each branch builds the item and tags it with "powerup_id". That tag, not
                        // the material, is what the use, placement and trident handlers read.
                        if (Objects.equals(a.getEquipment().getHelmet(), jack)) {
                            ItemStack powerupItem = Powerups.get_pumpkin_powerup();
                            ItemMeta meta = powerupItem.getItemMeta();
                            if (meta != null) {
                                NamespacedKey key = new NamespacedKey(GarnoNix.getInstance(), "powerup_id");
                                meta.getPersistentDataContainer()
                                        .set(key, PersistentDataType.STRING, "pumpkin_powerup");
                                powerupItem.setItemMeta(meta);
                            }
                            p.getInventory().addItem(powerupItem);
                        } else if (Objects.equals(a.getEquipment().getHelmet(), ice)) {
                            ItemStack powerupItem = Powerups.get_speed_powerup();
                            ItemMeta meta = powerupItem.getItemMeta();
                            if (meta != null) {
                                NamespacedKey key = new NamespacedKey(GarnoNix.getInstance(), "powerup_id");
                                meta.getPersistentDataContainer()
                                        .set(key, PersistentDataType.STRING, "speed_powerup");
                                powerupItem.setItemMeta(meta);
                            }
                            p.getInventory().addItem(powerupItem);
                        } else if (Objects.equals(a.getEquipment().getHelmet(), anvil)) {
                            ItemStack powerupItem = Powerups.get_strength_powerup();
                            ItemMeta meta = powerupItem.getItemMeta();
                            if (meta != null) {
                                NamespacedKey key = new NamespacedKey(GarnoNix.getInstance(), "powerup_id");
                                meta.getPersistentDataContainer()
                                        .set(key, PersistentDataType.STRING, "strength_powerup");
                                powerupItem.setItemMeta(meta);
                            }
                            p.getInventory().addItem(powerupItem);
                        } else if (Objects.equals(a.getEquipment().getHelmet(), trident)) {
                            ItemStack powerupItem = Powerups.get_riptide_powerup();
                            ItemMeta meta = powerupItem.getItemMeta();
                            if (meta != null) {
                                NamespacedKey key = new NamespacedKey(GarnoNix.getInstance(), "powerup_id");
                                // The riptide item also carries a use counter that starts at 5.
                                // interactEventTrident decrements it on each launch.
                                NamespacedKey usesKey = new NamespacedKey(GarnoNix.getInstance(), "riptide_uses");
                                meta.getPersistentDataContainer().set(usesKey, PersistentDataType.INTEGER, 5);
                                meta.getPersistentDataContainer()
                                        .set(key, PersistentDataType.STRING, "riptide_powerup");
                                // The enchantment level feeds the launch speed in
                                // interactEventTrident. Level 1 gives 1.3.
                                meta.addEnchant(Enchantment.RIPTIDE, 1, true);
                                powerupItem.setItemMeta(meta);
                            }
                            p.getInventory().addItem(powerupItem);
                        } else if (Objects.equals(a.getEquipment().getHelmet(), target)) {
                            ItemStack powerupItem = Powerups.get_machine_powerup();
                            ItemMeta meta = powerupItem.getItemMeta();
                            if (meta != null) {
                                NamespacedKey key = new NamespacedKey(GarnoNix.getInstance(), "powerup_id");
                                meta.getPersistentDataContainer()
                                        .set(key, PersistentDataType.STRING, "machine_powerup");
                                powerupItem.setItemMeta(meta);
                            }
                            p.getInventory().addItem(powerupItem);
                        }
                        // The helmet stand is removed right away. Its name-tag stand is removed
                        // below through the stands map.
                        a.remove();
                    }
                }
            }
        }

        // Removing a key from stands returns its name-tag stand, so both entities of each pair are
        // removed and the map entry goes away.
        toRemoveLocs.forEach(locations::remove);
        toRemoveStands.forEach(a -> {
            ArmorStand holo = stands.remove(a);
            if (holo != null) holo.remove();
        });

        toRemoveStands.clear();
        toRemoveLocs.clear();
    }

    /**
     * Applies the effect of a tagged powerup item when it is used during a running main game. Each
     * id consumes one item from the user's inventory. Riptide items are handled in
     * interactEventTrident.
     */
    @EventHandler
    public void onInteractEvent(PlayerInteractEvent e) {
        ItemStack item = e.getItem();
        // Items without meta cannot carry the tag, so they are skipped before meta is read.
        if (item != null && item.hasItemMeta() && GameProperties.mainGameRunning()) {
            ItemMeta meta = item.getItemMeta();
            NamespacedKey powerupKey = new NamespacedKey(GarnoNix.getInstance(), "powerup_id");
            NamespacedKey pumpkinKey = new NamespacedKey(GarnoNix.getInstance(), "pumpkin_powerup");
            assert meta != null;
            if (meta.getPersistentDataContainer().has(powerupKey, PersistentDataType.STRING)) {
                String id = meta.getPersistentDataContainer().get(powerupKey, PersistentDataType.STRING);

                // Pumpkin powerup: a random opposing player not already wearing a drone pumpkin
                // gets a carved pumpkin with Curse of Binding on their head for 160 ticks, about 8
                // seconds at 20 ticks per second. Then the previous helmet goes back.
                if ("pumpkin_powerup".equals(id)) {
                    if (Teams.getTeam(e.getPlayer()).equalsIgnoreCase("Blue")) {
                        // Adds every current Red player. The set ignores players already in it, so
                        // repeated uses do not duplicate targets.
                        for (Player p : Players.getPlayers()) {
                            if (Teams.getTeam(p).equalsIgnoreCase("Red")) {
                                opposingRed.add(p);
                            }
                        }
                        // Keeps players whose helmet is missing or lacks the pumpkin marker, so
                        // the same player is not hit twice while a drone pumpkin is active.
                        Set<Player> availableTargets = opposingRed.stream()
                                .filter(p -> {
                                    ItemStack helmet = p.getInventory().getHelmet();
                                    if (helmet == null) return true;
                                    ItemMeta m = helmet.getItemMeta();
                                    if (m == null) return true;
                                    return !m.getPersistentDataContainer()
                                            .has(pumpkinKey, PersistentDataType.BYTE);
                                })
                                .collect(Collectors.toSet());
                        // The item is checked before it is consumed, so a use with no valid target
                        // keeps the item.
                        if (availableTargets.isEmpty()) {
                            e.getPlayer().sendMessage(ChatColor.RED + "All opposing players already have pumpkins! Try again later.");
                            return;
                        }
                        // The set is copied to a list so a random index can pick one member.
                        List<Player> list = new ArrayList<>(availableTargets);
                        Player chosen = list.get(new Random().nextInt(list.size()));
                        e.getPlayer().sendMessage(ChatColor.YELLOW + "You set off a drone and it chooses " + chosen.getName() + "!");
                        chosen.sendMessage(ChatColor.YELLOW + "A pumpkin falls on your head via drone by " + e.getPlayer().getName() + "!");
                        // The used item is found again by its tag, not by the clicked stack. The
                        // first matching stack loses one item, or the whole slot is removed when
                        // only one is left.
                        for (ItemStack i : e.getPlayer().getInventory().getContents()) {
                            if (i != null && i.hasItemMeta()) {
                                ItemMeta im = i.getItemMeta();
                                if (im != null) {
                                    if (im.getPersistentDataContainer().has(powerupKey, PersistentDataType.STRING)) {
                                        String value = im.getPersistentDataContainer()
                                                .get(powerupKey, PersistentDataType.STRING);
                                        if ("pumpkin_powerup".equals(value)) {
                                            if (i.getAmount() > 1) {
                                                i.setAmount(i.getAmount() - 1);
                                            }else {
                                                e.getPlayer().getInventory().remove(i);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The target's current helmet is saved so the scheduled task can put it
                        // back. With no helmet, the slot is simply cleared.
                        final ItemStack oldHelmet = chosen.getInventory().getHelmet();
                        final ItemStack pumpkin = new ItemStack(Material.CARVED_PUMPKIN);
                        ItemMeta met = pumpkin.getItemMeta();
                        if (met != null) {
                            // This byte marker is what the target filter above tests to skip
                            // players who already wear a drone pumpkin.
                            met.getPersistentDataContainer().set(pumpkinKey, PersistentDataType.BYTE, (byte) 1);
                            met.addEnchant(Enchantment.BINDING_CURSE, 1, true);
                            pumpkin.setItemMeta(met);
                        }
                        pumpkin.addEnchantment(Enchantment.BINDING_CURSE, 1);

                        chosen.getInventory().setHelmet(pumpkin);
                        // Runs once after 160 ticks on the main thread, clearing the pumpkin and
                        // restoring the saved helmet.
                        new BukkitRunnable() {
                            public void run() {
                                chosen.getInventory().setHelmet(null);
                                if (oldHelmet != null) {
                                    chosen.getInventory().setHelmet(oldHelmet);
                                    opposingRed.remove(chosen);
                                }
                            }
                        }.runTaskLater(GarnoNix.getInstance(), 160L);
                    }
                    // Mirror of the Blue branch for a Red user, with targets taken from
                    // opposingBlue.
                    if (Teams.getTeam(e.getPlayer()).equalsIgnoreCase("Red")) {
                        for (Player p : Players.getPlayers()) {
                            if (Teams.getTeam(p).equalsIgnoreCase("Blue")) {
                                opposingBlue.add(p);
                            }
                        }
                        // Same filter as the Blue branch: skips players already wearing a marked
                        // drone pumpkin.
                        Set<Player> availableTargets = opposingBlue.stream()
                                .filter(p -> {
                                    ItemStack helmet = p.getInventory().getHelmet();
                                    if (helmet == null) return true;
                                    ItemMeta m = helmet.getItemMeta();
                                    if (m == null) return true;
                                    return !m.getPersistentDataContainer()
                                            .has(pumpkinKey, PersistentDataType.BYTE);
                                })
                                .collect(Collectors.toSet());
                        if (availableTargets.isEmpty()) {
                            e.getPlayer().sendMessage(ChatColor.RED + "All opposing players already have pumpkins! Try again later.");
                            return;
                        }
                        List<Player> list = new ArrayList<>(availableTargets);
                        Player chosen = list.get(new Random().nextInt(list.size()));
                        // Consumes one pumpkin item in the same way as the Blue branch.
                        for (ItemStack i : e.getPlayer().getInventory().getContents()) {
                            if (i != null && i.hasItemMeta()) {
                                ItemMeta im = i.getItemMeta();
                                if (im != null) {
                                    if (im.getPersistentDataContainer().has(powerupKey, PersistentDataType.STRING)) {
                                        String value = im.getPersistentDataContainer()
                                                .get(powerupKey, PersistentDataType.STRING);
                                        if ("pumpkin_powerup".equals(value)) {
                                            if (i.getAmount() > 1) {
                                                i.setAmount(i.getAmount() - 1);
                                            }else {
                                                e.getPlayer().getInventory().remove(i);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Saves and replaces the helmet as in the Blue branch, with the same
                        // 160-tick restore.
                        final ItemStack oldHelmet = chosen.getInventory().getHelmet();
                        final ItemStack pumpkin = new ItemStack(Material.CARVED_PUMPKIN);
                        ItemMeta met = pumpkin.getItemMeta();
                        if (met != null) {
                            met.getPersistentDataContainer().set(pumpkinKey, PersistentDataType.BYTE, (byte) 1);
                            met.addEnchant(Enchantment.BINDING_CURSE, 1, true);
                            pumpkin.setItemMeta(met);
                        }
                        chosen.getInventory().setHelmet(pumpkin);
                        e.getPlayer().sendMessage(ChatColor.YELLOW + "You set off a drone and it chooses " + chosen.getName() + "!");
                        chosen.sendMessage(ChatColor.YELLOW + "A pumpkin falls on your head via drone by " + e.getPlayer().getName() + "!");

                        new BukkitRunnable() {
                            public void run() {
                                chosen.getInventory().setHelmet(null);
                                if (oldHelmet != null) {
                                    chosen.getInventory().setHelmet(oldHelmet);
                                    opposingBlue.remove(chosen);
                                }
                            }
                        }.runTaskLater(GarnoNix.getInstance(), 160L);
                    }
                }
                // Speed powerup: consumes one item and grants Speed for 60 ticks (3 seconds).
                if ("speed_powerup".equals(id)) {
                    for (ItemStack i : e.getPlayer().getInventory().getContents()) {
                        if (i != null && i.hasItemMeta()) {
                            ItemMeta im = i.getItemMeta();
                            if (im != null) {
                                if (im.getPersistentDataContainer().has(powerupKey, PersistentDataType.STRING)) {
                                    String value = im.getPersistentDataContainer()
                                            .get(powerupKey, PersistentDataType.STRING);
                                    if ("speed_powerup".equals(value)) {
                                        if (i.getAmount() > 1) {
                                            i.setAmount(i.getAmount() - 1);
                                        }else {
                                            e.getPlayer().getInventory().remove(i);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    e.getPlayer().sendMessage(ChatColor.YELLOW + "Speed activated for 3 seconds!");
                    // The amplifier counts from zero, so 2 means Speed III.
                    PotionEffect s = new PotionEffect(PotionEffectType.SPEED, 60, 2);
                    e.getPlayer().addPotionEffect(s);
                }
                if ("strength_powerup".equals(id)) {
                    for (ItemStack i : e.getPlayer().getInventory().getContents()) {
                        if (i != null && i.hasItemMeta()) {
                            ItemMeta im = i.getItemMeta();
                            if (im != null) {
                                if (im.getPersistentDataContainer().has(powerupKey, PersistentDataType.STRING)) {
                                    String value = im.getPersistentDataContainer()
                                            .get(powerupKey, PersistentDataType.STRING);
                                    if ("strength_powerup".equals(value)) {
                                        if (i.getAmount() > 1) {
                                            i.setAmount(i.getAmount() - 1);
                                        }else {
                                            e.getPlayer().getInventory().remove(i);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    e.getPlayer().sendMessage(ChatColor.YELLOW + "Strength II activated for 3 seconds, Strength I for 5 seconds.");
                    // Amplifier 1 is Strength II, and 60 ticks is 3 seconds.
                    PotionEffect s = new PotionEffect(PotionEffectType.STRENGTH, 60, 1);
                    e.getPlayer().addPotionEffect(s);
                    new BukkitRunnable() {
                        public void run() {
                            e.getPlayer().removePotionEffect(PotionEffectType.STRENGTH);
                            PotionEffect s = new PotionEffect(PotionEffectType.STRENGTH, 100, 0);
                            e.getPlayer().addPotionEffect(s);
                        }
                    }.runTaskLater(GarnoNix.getInstance(), 60L); // 60 ticks = 3 seconds
                }

                // Machine gun powerup: consumes one item, roots the player, and fires bursts of
                // arrows every tick for up to 30 ticks.
                if ("machine_powerup".equals(id)) {
                    for (ItemStack i : e.getPlayer().getInventory().getContents()) {
                        if (i != null && i.hasItemMeta()) {
                            ItemMeta im = i.getItemMeta();
                            if (im != null) {
                                if (im.getPersistentDataContainer().has(powerupKey, PersistentDataType.STRING)) {
                                    String value = im.getPersistentDataContainer()
                                            .get(powerupKey, PersistentDataType.STRING);
                                    if ("machine_powerup".equals(value)) {
                                        if (i.getAmount() > 1) {
                                            i.setAmount(i.getAmount() - 1);
                                        } else {
                                            e.getPlayer().getInventory().remove(i);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // The velocity before firing is saved so it can be restored when the burst
                    // ends or is stopped.
                    final Vector oldVelocity = e.getPlayer().getVelocity();
                    // A downward push with walk speed 0 keeps the player in place while firing.
                    e.getPlayer().setVelocity(new Vector(0, -1, 0));
                    e.getPlayer().setWalkSpeed(0f);

                    // Starts on the next tick and repeats every tick. At most 30 runs of 5 arrows
                    // each means up to 150 arrows over about 1.5 seconds.
                    new BukkitRunnable() {
                        int ticks = 0;
                        public void run() {
                            // After 30 runs the walk speed goes back to 0.2, Bukkit's default, the
                            // saved velocity is restored and the timer is cancelled.
                            if (ticks >= 30) {
                                e.getPlayer().setWalkSpeed(0.2f);
                                e.getPlayer().setVelocity(oldVelocity);
                                this.cancel();
                                return;
                            }

                            // Another player within 8 blocks stops the burst. Comparing squared
                            // distances with 64 avoids a square root.
                            final double distance = 8.0;
                            boolean nearbyPlayer = false;
                            for (Player nearby : e.getPlayer().getWorld().getPlayers()) {
                                if (nearby.equals(e.getPlayer())) continue;
                                // Checks every other player in the same world, whatever their
                                // team.
                                if (nearby.getLocation().distanceSquared(e.getPlayer().getLocation()) <= distance * distance) {
                                    nearbyPlayer = true;
                                    break;
                                }
                            }

                            // A blocked burst restores movement and cancels the timer before any
                            // arrows are fired on that tick. The item is already used up at this
                            // point.
                            if (nearbyPlayer) {
                                e.getPlayer().sendMessage(ChatColor.RED + "Too close to another player to fire!");
                                e.getPlayer().setWalkSpeed(0.2f);
                                e.getPlayer().setVelocity(oldVelocity);
                                this.cancel();
                                return;
                            }

                            // Walk speed and the downward push are set again before each arrow,
                            // which keeps the player rooted on every tick of the burst.
                            for (int i = 0; i < 5; i++) {
                                e.getPlayer().setWalkSpeed(0f);
                                e.getPlayer().setVelocity(new Vector(0, -1, 0));
                                Arrow arrow = e.getPlayer().launchProjectile(Arrow.class);
                                // Arrows burn for 100 ticks, and the machine_arrow tag lets
                                // onProjectileHit remove them when they hit.
                                arrow.setFireTicks(100);
                                arrow.getPersistentDataContainer().
                                        set(new NamespacedKey(GarnoNix.getInstance(), "machine_arrow"),
                                        PersistentDataType.BYTE, (byte) 1);
                            }
                            // Counts runs, not arrows: each run fires 5 arrows and adds one to
                            // ticks.
                            ticks++;
                        }
                    }.runTaskTimer(GarnoNix.getInstance(), 0L, 1L);
                    // Runs right after the timer is scheduled and before its first run, so
                    // movement comes back at once. Each later run sets walk speed to 0 again
                    // before firing.
                    e.getPlayer().setWalkSpeed(0.2f);
                    e.getPlayer().setVelocity(oldVelocity);
                }
            }
        }
    }

    /**
     * Time in milliseconds of each player's last riptide launch. A new launch within 1000 ms is
     * cancelled.
     */
    private static final Map<Player, Long> riptideCooldown = new HashMap<>();

    /**
     * Handles use of the riptide item: a launch along the player's look direction, a 1-second
     * cooldown, and a use counter that removes the item when it reaches zero.
     */
    @EventHandler
    public void interactEventTrident(PlayerInteractEvent e) {
        final Player p = e.getPlayer();
        final ItemStack item = e.getItem();
        if (item == null || !item.hasItemMeta() || !GameProperties.mainGameRunning()) return;
        final ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        final NamespacedKey powerupKey = new NamespacedKey(GarnoNix.getInstance(), "powerup_id");
        final NamespacedKey usesKey = new NamespacedKey(GarnoNix.getInstance(), "riptide_uses");
        if (!meta.getPersistentDataContainer().has(powerupKey, PersistentDataType.STRING)) return;
        final String id = meta.getPersistentDataContainer().get(powerupKey, PersistentDataType.STRING);
        if (!"riptide_powerup".equals(id)) return;
        final long now = System.currentTimeMillis();
        // A launch less than 1000 ms after the last one is cancelled, and no use is counted.
        if (riptideCooldown.containsKey(p) && now - riptideCooldown.get(p) < 1000L) {
            e.setCancelled(true);
            return;
        }
        // Items without the Riptide enchantment pass the id check but do nothing.
        if (meta.hasEnchant(Enchantment.RIPTIDE)) {
            final Vector dir = p.getLocation().getDirection().normalize();
            int level = meta.getEnchantLevel(Enchantment.RIPTIDE);
            // Launch speed grows with the enchantment level. Level 1 gives 1.0 + 0.3 = 1.3 times
            // the unit look vector.
            double velocity = 1.0 + level * 0.3;
            riptideCooldown.put(p, now);
            p.setVelocity(dir.multiply(velocity));
            // Removes the cooldown entry after 20 ticks, about 1 second. This keeps the map from
            // holding players after the cooldown ends.
            new BukkitRunnable() {
                public void run() {
                    riptideCooldown.remove(p);
                }
            }.runTaskLater(GarnoNix.getInstance(), 20L);

            // Falls back to 5 when the counter is missing, the same value the pickup sets.
            int uses = 5;
            if (meta.getPersistentDataContainer().has(usesKey, PersistentDataType.INTEGER)) {
                uses = meta.getPersistentDataContainer().get(usesKey, PersistentDataType.INTEGER);
            }
            uses--;
            // A fresh item goes 5 to 4 and shows "4 uses left". The fifth launch brings it to 0,
            // and the item is removed. The updated count is only saved back to the item when uses
            // remain.
            if (uses <= 0) {
                p.getInventory().remove(item);
            } else {
                meta.getPersistentDataContainer().set(usesKey, PersistentDataType.INTEGER, uses);
                p.sendMessage(ChatColor.GOLD + "Riptide: " + uses + " uses left.");
                item.setItemMeta(meta);
            }
        }
    }

    /**
     * Returns the live map of pickup stand to name-tag stand, not a copy, so changes by callers
     * affect this class.
     */
    public static HashMap<ArmorStand, ArmorStand> get_stand_locations() { return stands; }

    /**
     * Removes tagged machine-gun arrows on impact, so they don't stay in the world or get picked
     * up. Other arrows are left alone.
     */
    @EventHandler
    public void onProjectileHit(ProjectileHitEvent e) {
        if (e.getEntity() instanceof Arrow arrow) {
            NamespacedKey key = new NamespacedKey(GarnoNix.getInstance(), "machine_arrow");
            if (arrow.getPersistentDataContainer().has(key, PersistentDataType.BYTE)) {
                arrow.remove();
            }
        }
    }

    /**
     * Cancels placing a block from an item tagged as the machine gun, speed, strength or pumpkin
     * powerup. Any other id, including riptide_powerup, lets the placement go ahead.
     */
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        ItemStack item = e.getItemInHand();
        if (!item.hasItemMeta()) return;
        ItemMeta meta = item.getItemMeta();
        if (!GameProperties.mainGameRunning()) return;
        NamespacedKey powerupKey = new NamespacedKey(GarnoNix.getInstance(), "powerup_id");
        assert meta != null;
        if (meta.getPersistentDataContainer().has(powerupKey, PersistentDataType.STRING)) {
            String id = meta.getPersistentDataContainer().get(powerupKey, PersistentDataType.STRING);
            // Prevent placement of machine gun or other powerup items
            if ("machine_powerup".equals(id)) {
                e.setCancelled(true);
            }
            if ("speed_powerup".equals(id)) {
                e.setCancelled(true);
            }
            if ("strength_powerup".equals(id)) {
                e.setCancelled(true);

            }
            if ("pumpkin_powerup".equals(id)) {
                e.setCancelled(true);
            }

        }
    }

    /**
     * Cancels entity damage to any pickup or name-tag stand tracked in stands, checking both keys
     * and values. Other armor stands are not affected.
     */
    @EventHandler
    public void onArmorStandDamage(EntityDamageByEntityEvent e) {
        if (e.getEntity() instanceof ArmorStand stand) {
            // Only block damage if this is one of our powerup/hologram stands
            if (stands.containsKey(stand) || stands.containsValue(stand)) {
                e.setCancelled(true);
            }
        }
    }

    /**
     * Blocks right-click interaction with tracked pickup and name-tag stands, such as taking the
     * helmet off a stand. Untracked armor stands behave normally.
     */
    @EventHandler
    public void onArmorStandInteract(PlayerInteractAtEntityEvent e) {
        if (e.getRightClicked() instanceof ArmorStand stand) {
            // Only block interaction if this is one of our powerup/hologram stands
            if (stands.containsKey(stand) || stands.containsValue(stand)) {
                e.setCancelled(true);
            }
        }
    }

    /**
     * Clears all shared state between matches. The stand entities are removed from the world
     * first, while the map still holds them, and then every collection is emptied.
     */
    public static void resetValues() {
        for(ArmorStand s : stands.values()) {
            s.remove();
        }
        for(ArmorStand s : stands.keySet()) {
            s.remove();
        }

        stands.clear();
        locations.clear();
        opposingBlue.clear();
        opposingRed.clear();
        riptideCooldown.clear();
    }

    /**
     * Drops one player from the target sets and the riptide cooldown map, so no per-player state
     * is kept after they leave.
     */
    public static void removePlayer(Player p) {
        opposingRed.remove(p);
        opposingBlue.remove(p);
        riptideCooldown.remove(p);
    }
}
