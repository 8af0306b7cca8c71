/*
 * Checks the powerups through console lines and the server's entity list. Items are tagged with
 * the powerup id the way a pickup tags them, put in slot 0 and used with "use 0". The tests cover
 * how the stands turn, how many exist over time and their removal at the game's end, pickup by
 * walking on, each powerup's effect, limit and refusal message, and the events that are cancelled.
 */
package me.garnonix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Objects;

import me.garnonix.Powerups.Powerups;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class PowerupTest extends Host {
    /**
     * The key under which each powerup item carries its id string.
     */
    private static final NamespacedKey ID = new NamespacedKey("ctfhalloween", "powerup_id");

    /** Puts the powerup item in slot 0, tagged as a pickup tags it. */
    private static void give(String name, ItemStack item, String id) {
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(ID, PersistentDataType.STRING, id);
        item.setItemMeta(meta);
        player(name).getInventory().setItem(0, item);
    }

    /**
     * Counts arrow entities across all worlds.
     */
    private static long arrows() {
        return Bukkit.entities.stream().filter(e -> e instanceof Arrow).count();
    }

    @Test
    void spawnsEvery30sUpToSixTurningStandsAndTheEndRemovesThem() {
        start("A", "B");
        ArmorStand first = powerupStands().get(0);
        float yaw = first.getLocation().getYaw();
        // The yaw changes within two ticks, so the stands turn on a tick timer.
        run("tick 2");
        assertNotEquals(yaw, first.getLocation().getYaw());
        assertTrue(run("entities").contains("[invisible, invulnerable, marker, no-gravity, small]"));
        // Right after the start there is one stand and its hologram entity and nothing else.
        assertEquals(2, Bukkit.entities.size());
        // 600 ticks is 30 s; at 698 ticks old the second stand is out.
        run("tick 600");
        assertEquals(2, powerupStands().size());
        // 6000 more ticks would allow over ten 30 s spawns, but the count stops at 6.
        run("tick 6000");
        assertEquals(6, powerupStands().size());
        GameManager.endGame();
        assertTrue(Bukkit.entities.isEmpty());
    }

    @Test
    void walkingOntoAPowerupGivesItsTaggedItemAndRemovesBothStands() {
        start("A", "B");
        Location at = powerupStands().get(0).getLocation();
        // Half a block above the stand's spot; two ticks give the pickup check a chance to run.
        run("A tp ctf_arena " + at.getX() + " " + (at.getY() + 0.5) + " " + at.getZ(), "tick 2");
        assertTrue(player("A").getInventory().getItem(0).getItemMeta().getPersistentDataContainer().has(ID, PersistentDataType.STRING));
        assertTrue(Bukkit.entities.isEmpty());
    }

    @Test
    void pumpkinDronePutsABoundPumpkinOnAnOpponentOfEitherTeamFor8s() {
        start("A", "B");
        ItemStack drones = Powerups.get_pumpkin_powerup();
        // Two drones, so one can be checked as kept after the refused second use.
        drones.setAmount(2);
        give("A", drones, "pumpkin_powerup");
        assertTrue(run("A use 0").contains("[B] A pumpkin falls on your head via drone by A!"));
        ItemStack helmet = player("B").getInventory().getHelmet();
        assertEquals(Material.CARVED_PUMPKIN, helmet.getType());
        assertTrue(helmet.getItemMeta().hasEnchant(Enchantment.BINDING_CURSE));
        // B already wears a pumpkin, so no target is left; the refused use keeps the drone and the
        // amount stays 1.
        assertTrue(run("A use 0").contains("[A] All opposing players already have pumpkins! Try again later."));
        assertEquals(1, player("A").getInventory().getItem(0).getAmount());
        // 160 ticks is 8 s, after which the pumpkin comes off.
        run("tick 160");
        assertNull(player("B").getInventory().getHelmet());
        // B, on the other team, uses one on A, so either team can.
        give("B", Powerups.get_pumpkin_powerup(), "pumpkin_powerup");
        run("B use 0");
        assertEquals(Material.CARVED_PUMPKIN, player("A").getInventory().getHelmet().getType());
        run("tick 160");
        assertNull(player("A").getInventory().getHelmet());
    }

    @Test
    void speedGivesSpeedIIIFor3s() {
        start("A", "B");
        give("A", Powerups.get_speed_powerup(), "speed_powerup");
        run("A use 0");
        // Amplifier 2 is Speed III; the single item is used up, and 60 ticks, 3 s, later the
        // effect is gone.
        assertEquals(2, player("A").getPotionEffect(PotionEffectType.SPEED).getAmplifier());
        assertNull(player("A").getInventory().getItem(0));
        run("tick 60");
        assertNull(player("A").getPotionEffect(PotionEffectType.SPEED));
    }

    @Test
    void strengthGivesStrengthIIThenStrengthI() {
        start("A", "B");
        give("A", Powerups.get_strength_powerup(), "strength_powerup");
        run("A use 0");
        // Amplifier 1 is Strength II; after 60 ticks it is 0, Strength I.
        assertEquals(1, player("A").getPotionEffect(PotionEffectType.STRENGTH).getAmplifier());
        run("tick 60");
        assertEquals(0, player("A").getPotionEffect(PotionEffectType.STRENGTH).getAmplifier());
    }

    @Test
    void machineGunFiresArrowsThatGoWhenTheyLandButNotNearAnotherPlayer() {
        start("A", "B");
        give("A", Powerups.get_machine_powerup(), "machine_powerup");
        // One tick after use five arrows are out and A cannot walk; 40 ticks later they have
        // landed and gone, and the walk speed is back to the 0.2 default.
        run("A use 0", "tick 1");
        assertEquals(5, arrows());
        assertEquals(0f, player("A").getWalkSpeed());
        run("tick 40");
        assertEquals(0, arrows());
        assertEquals(0.2f, player("A").getWalkSpeed());
        give("A", Powerups.get_machine_powerup(), "machine_powerup");
        // With B moved close to A, firing is refused and no arrow spawns.
        assertTrue(run("B tp ctf_arena -36 65 0", "A use 0", "tick 1").contains("[A] Too close to another player to fire!"));
        assertEquals(0, arrows());
    }

    @Test
    void riptideTridentDashesFiveTimesAtMostOnceASecond() {
        start("A", "B");
        ItemStack trident = Powerups.get_riptide_powerup();
        trident.addEnchantment(Enchantment.RIPTIDE, 1);
        give("A", trident, "riptide_powerup");
        Player a = player("A");
        // The first use leaves 4 of 5 uses and sets a z velocity of 1.3.
        assertTrue(run("A use 0").contains("[A] Riptide: 4 uses left."));
        assertEquals(1.3, a.getVelocity().getZ(), 1e-9);
        // A second use in the same tick is cancelled by the once-a-second limit.
        assertTrue(run("A use 0").contains("PlayerInteractEvent cancelled"));
        // Four more uses, 20 ticks apart, spend the rest, after which the inventory is empty.
        for (int i = 0; i < 4; i++) run("tick 20", "A use 0");
        assertTrue(Arrays.stream(a.getInventory().getContents()).allMatch(Objects::isNull));
    }

    @Test
    void powerupBlocksCannotBePlacedAndStandsCannotBeHitOrUsed() {
        start("A", "B");
        give("A", Powerups.get_speed_powerup(), "speed_powerup");
        // Powerup items cannot be placed as blocks.
        assertTrue(run("A place 0").contains("BlockPlaceEvent cancelled"));
        ArmorStand stand = powerupStands().get(0);
        // The one entity that is not the stand is its hologram.
        int holo = Bukkit.entities.stream().filter(e -> e != stand).findFirst().orElseThrow().getEntityId();
        assertTrue(run("A hit " + stand.getEntityId()).contains("EntityDamageByEntityEvent cancelled"));
        assertTrue(run("A interact " + holo).contains("PlayerInteractAtEntityEvent cancelled"));
    }
}
