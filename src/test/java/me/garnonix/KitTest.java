/*
 * Drives the kit selector through console lines: start queues the players and runs the countdown
 * out, click lines pick slots, and items lists a player's non-empty slots as TYPE xAMOUNT. The
 * tests cover each kit's items and armour, the Air Raider barrier in a 1v1 and for a team's second
 * raider, and the reopen after a close without a pick.
 */
package me.garnonix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import me.garnonix.InventoryPages.KitSelectorPage;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class KitTest extends Host {
    private static List<String> items(String name) {
        return Arrays.stream(player(name).getInventory().getContents()).filter(Objects::nonNull)
                .map(i -> i.getType() + " x" + i.getAmount()).toList();
    }

    private static Material airRaiderSlot(String name) {
        return player(name).getOpenInventory().getTopInventory().getItem(2).getType();
    }

    @Test
    void pickingAKitGivesItsItemsAndArmourAndClosesTheSelector() {
        start("A", "B");
        run("A click 0", "B click 1");
        // Order follows getContents: storage slots first, in the order addItem filled them, then
        // armour from boots to helmet.
        assertEquals(List.of("IRON_AXE x1", "BOW x1", "ARROW x8", "OAK_PLANKS x64", "WATER_BUCKET x1", "IRON_PICKAXE x1",
                "LEATHER_BOOTS x1", "LEATHER_LEGGINGS x1", "LEATHER_CHESTPLATE x1", "CHAINMAIL_HELMET x1"), items("A"));
        // Slot 1, because the iron axe was added first and took slot 0.
        ItemStack shovel = player("B").getInventory().getItem(1);
        assertEquals(Material.WOODEN_SHOVEL, shovel.getType());
        assertEquals(1, shovel.getItemMeta().getEnchantLevel(Enchantment.KNOCKBACK));
        assertNull(player("A").getOpenInventory());
        assertTrue(KitSelectorPage.kitsSelected.contains(player("A")));
        // One tick later the selector is still closed, since the pick was recorded before the
        // close.
        run("tick 1");
        assertNull(player("A").getOpenInventory());
    }

    @Test
    void airRaiderIsBarredIn1v1AndForASecondOnATeam() {
        start("A", "B");
        // Two players make a 1v1, so slot 2 holds the barrier from the start.
        assertEquals(Material.BARRIER, airRaiderSlot("A"));
        run("A click 2");
        // The barrier gives nothing and leaves the selector open.
        assertEquals(List.of(), items("A"));
        assertNotNull(player("A").getOpenInventory());
        // Ends the game and empties the server between rounds, as after each test.
        leave();

        start("A", "B", "C", "D");
        assertEquals(Material.ELYTRA, airRaiderSlot("C"));
        // A takes the elytra; C's later click is refused and turns C's slot into the barrier,
        // which shows A and C share a team.
        run("A click 2");
        assertTrue(items("A").contains("ELYTRA x1"));
        run("C click 2");
        assertEquals(List.of(), items("C"));
        assertEquals(Material.BARRIER, airRaiderSlot("C"));
        // C's close reopens the selector a tick later, rebuilt with the barrier; B, on the other
        // team, can still take that team's elytra.
        run("C close", "tick 1", "B click 2");
        assertEquals(Material.BARRIER, airRaiderSlot("C"));
        assertTrue(items("B").contains("ELYTRA x1"));
        leave();

        // The third game offers the elytra again, so the sets were emptied between games.
        start("A", "B", "C", "D");
        assertEquals(Material.ELYTRA, airRaiderSlot("C"));
    }

    @Test
    void closingWithoutAPickReopensTheSelector() {
        start("A", "B");
        run("A close");
        assertNull(player("A").getOpenInventory());
        run("tick 1");
        Player a = player("A");
        assertEquals(Material.BOW, a.getOpenInventory().getTopInventory().getItem(0).getType());
    }
}
