/*
 * Builds a nine-slot view of kit icons for one player and turns a click on an icon into that kit's
 * items and armour. Both handlers know the view only by its title. Three static sets, shared by
 * every instance, carry state through a game: who has picked, and who holds each team's Air
 * Raider. A close without a pick schedules SelectKit again, so the view keeps coming back until a
 * click gives a kit.
 */
package me.garnonix.InventoryPages;

import java.util.HashSet;

import me.garnonix.GarnoNix;
import me.garnonix.Players;
import me.garnonix.Teams;
import me.garnonix.InventorySlots.InventoryKitSelectorPage;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The kit selector that every player gets at a game's start. It stays open until a kit is picked.
 */
public class KitSelectorPage implements Listener {
    /**
     * Matched as exact text, colour code included, by both handlers; changing it changes which
     * views they react to.
     */
    private static final String TITLE = ChatColor.GOLD + "Select your kit";
    /**
     * The players who picked a kit in this game. A player listed here can close the selector.
     */
    public static HashSet<Player> kitsSelected = new HashSet<>();
    /**
     * The Air Raider of each team; a team has at most one.
     */
    public static HashSet<Player> hasElytraRed = new HashSet<>();
    public static HashSet<Player> hasElytraBlue = new HashSet<>();

    /**
     * Without this between games, last game's picks would still let those players close the
     * selector, and slot 2 would stay barred for their teams.
     */
    public static void resetKitsSelected() {
        kitsSelected.clear();
        hasElytraRed.clear();
        hasElytraBlue.clear();
    }

    /**
     * A fresh inventory each call, so slot 2 shows the team's Air Raider state at that moment;
     * slots 7 and 8 stay empty.
     */
    public void SelectKit(Player p) {
        Inventory inv = Bukkit.createInventory(null, 9, TITLE);
        inv.setItem(0, InventoryKitSelectorPage.hunter1());
        inv.setItem(1, InventoryKitSelectorPage.bulder2());
        // The Air Raider is disabled on 1v1's and once the player's team has one.
        if (Players.getPlayers().size() == 2 || teamHasAirRaider(p)) {
            inv.setItem(2, InventoryKitSelectorPage.elytraDisabled());
        } else {
            inv.setItem(2, InventoryKitSelectorPage.air_raider3());
        }
        inv.setItem(3, InventoryKitSelectorPage.tank4());
        inv.setItem(4, InventoryKitSelectorPage.knight5());
        inv.setItem(5, InventoryKitSelectorPage.gunner6());
        inv.setItem(6, InventoryKitSelectorPage.archer7());
        p.openInventory(inv);
    }

    /**
     * For a player on neither team, getTeam gives "None", the Red test fails and so does the Blue
     * one, so the result is false.
     */
    private static boolean teamHasAirRaider(Player p) {
        return Teams.getTeam(p).equals("Red") ? !hasElytraRed.isEmpty()
                : Teams.getTeam(p).equals("Blue") && !hasElytraBlue.isEmpty();
    }

    /**
     * Gives the kit whose icon was clicked, as its lore lists it. The icons themselves stay put.
     */
    @EventHandler
    public void onKitClick(InventoryClickEvent e) {
        if (!e.getView().getTitle().equals(TITLE)) return;
        // Cancelled before any other check, even on an empty slot, so no icon can be taken out of
        // the view.
        e.setCancelled(true);
        Player p = (Player) e.getWhoClicked();
        ItemStack icon = e.getCurrentItem();
        // Nothing is given for an empty slot; an AIR item falls to the default case and gives
        // nothing either.
        if (icon == null) return;
        PlayerInventory inv = p.getInventory();

        // The kit is chosen by the icon's material, so each icon must carry the material its case
        // expects; a click on slot 0, the BOW icon, gives the iron axe, the bow and eight arrows.
        switch (icon.getType()) {
            case BOW -> {
                inv.addItem(new ItemStack(Material.IRON_AXE), new ItemStack(Material.BOW), new ItemStack(Material.ARROW, 8));
                wear(inv, Material.CHAINMAIL_HELMET, Material.LEATHER_CHESTPLATE, Material.LEATHER_LEGGINGS, Material.LEATHER_BOOTS);
            }
            case STONE_SHOVEL -> {
                ItemStack shovel = new ItemStack(Material.WOODEN_SHOVEL);
                // An unsafe enchantment is added without Bukkit's check of item and level.
                shovel.addUnsafeEnchantment(Enchantment.KNOCKBACK, 1);
                inv.addItem(new ItemStack(Material.IRON_AXE), shovel, new ItemStack(Material.LAVA_BUCKET));
                wear(inv, Material.LEATHER_HELMET, Material.LEATHER_CHESTPLATE, Material.CHAINMAIL_LEGGINGS, Material.CHAINMAIL_BOOTS);
            }
            case ELYTRA -> {
                // A teammate may have taken it while this selector was open.
                if (teamHasAirRaider(p)) {
                    // The barrier goes into the open view and the method returns before the common
                    // items and before kitsSelected, so the player gets nothing and a close brings
                    // the selector back.
                    e.getInventory().setItem(e.getSlot(), InventoryKitSelectorPage.elytraDisabled());
                    return;
                }
                // A player on neither team joins neither set and so counts toward neither team's
                // limit.
                if (Teams.getTeam(p).equals("Red")) {
                    hasElytraRed.add(p);
                } else if (Teams.getTeam(p).equals("Blue")) {
                    hasElytraBlue.add(p);
                }
                inv.addItem(new ItemStack(Material.TRIDENT), new ItemStack(Material.FIREWORK_ROCKET, 3));
                wear(inv, Material.LEATHER_HELMET, Material.ELYTRA, null, null);
            }
            case IRON_CHESTPLATE -> {
                inv.addItem(new ItemStack(Material.SHIELD), new ItemStack(Material.WOODEN_AXE));
                wear(inv, Material.IRON_HELMET, Material.IRON_CHESTPLATE, Material.LEATHER_LEGGINGS, Material.LEATHER_BOOTS);
            }
            case IRON_SWORD -> {
                inv.addItem(new ItemStack(Material.IRON_SWORD));
                wear(inv, Material.IRON_HELMET, Material.CHAINMAIL_CHESTPLATE, null, null);
            }
            case TNT -> {
                inv.addItem(new ItemStack(Material.TRIDENT), new ItemStack(Material.TNT, 7), new ItemStack(Material.WIND_CHARGE, 3),
                        new ItemStack(Material.SPRUCE_SLAB, 4), new ItemStack(Material.FLINT_AND_STEEL),
                        new ItemStack(Material.REDSTONE, 16), new ItemStack(Material.LEVER, 4));
                wear(inv, Material.IRON_HELMET, Material.LEATHER_CHESTPLATE, null, null);
            }
            case CROSSBOW -> {
                inv.addItem(new ItemStack(Material.CROSSBOW), tippedArrows(PotionType.HARMING), tippedArrows(PotionType.WEAKNESS),
                        tippedArrows(PotionType.POISON), tippedArrows(PotionType.SLOWNESS), new ItemStack(Material.ARROW, 12));
                wear(inv, Material.LEATHER_HELMET, Material.LEATHER_CHESTPLATE, Material.LEATHER_LEGGINGS, Material.LEATHER_BOOTS);
            }
            default -> {
                // The disabled Air Raider's barrier gives nothing.
                return;
            }
        }
        // Every kit has the same 64 blocks, water and iron pickaxe.
        inv.addItem(new ItemStack(Material.OAK_PLANKS, 64), new ItemStack(Material.WATER_BUCKET), new ItemStack(Material.IRON_PICKAXE));
        // Added before closeInventory, since the close handler runs during that call and checks
        // this set; in the other order it would schedule the selector again.
        kitsSelected.add(p);
        p.closeInventory();
    }

    /**
     * Closing the selector without a pick opens it again on the next tick.
     */
    @EventHandler
    public void onKitClose(InventoryCloseEvent e) {
        Player p = (Player) e.getPlayer();
        if (e.getView().getTitle().equals(TITLE) && !kitsSelected.contains(p)) {
            // The reopen waits one tick, after this close has finished, and SelectKit rebuilds the
            // view, so slot 2 then reflects any Air Raider picked meanwhile.
            new BukkitRunnable() {
                @Override
                public void run() {
                    SelectKit(p);
                }
            }.runTaskLater(GarnoNix.getInstance(), 1);
        }
    }

    /**
     * Four arrows with the given base potion; the crossbow kit's four calls give 16 tipped arrows
     * beside its 12 plain ones.
     */
    private static ItemStack tippedArrows(PotionType type) {
        ItemStack arrows = new ItemStack(Material.TIPPED_ARROW, 4);
        PotionMeta meta = (PotionMeta) arrows.getItemMeta();
        meta.setBasePotionType(type);
        arrows.setItemMeta(meta);
        return arrows;
    }

    // Puts on the armour pieces that are given; null leaves that slot empty.
    private static void wear(PlayerInventory inv, Material helmet, Material chestplate, Material leggings, Material boots) {
        // Every slot is set each time, so a null slot also takes off armour already worn there;
        // the Knight kit leaves legs and feet bare.
        inv.setHelmet(helmet == null ? null : new ItemStack(helmet));
        inv.setChestplate(chestplate == null ? null : new ItemStack(chestplate));
        inv.setLeggings(leggings == null ? null : new ItemStack(leggings));
        inv.setBoots(boots == null ? null : new ItemStack(boots));
    }
}
