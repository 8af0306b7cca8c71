/*
 * Builds the display items for a kit-selection inventory. Each static method creates a new
 * ItemStack whose material acts as the kit's icon, gives it a gold display name and gray lore
 * lines listing what the kit contains, and returns it. The methods share no state, so every call
 * yields a new, independent stack that callers can place or change freely. elytraDisabled instead
 * builds a red-named barrier that marks the Air Raider kit as disabled and lists the reasons in
 * its lore.
 */
package me.garnonix.InventorySlots;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryKitSelectorPage
{
    /**
     * The bow is only the kit's icon; what the kit actually holds is described by the lore lines
     * below, not by this stack.
     */
    public static ItemStack hunter1(){
        ItemStack kit = new ItemStack(Material.BOW);
        // Bukkit hands back a copy of the meta, so the name and lore set here take effect only
        // once setItemMeta writes it back onto the stack.
        ItemMeta kitMeta = kit.getItemMeta();
        kitMeta.setDisplayName(ChatColor.GOLD + "Hunter Kit");
        // Entries appear in the tooltip in insertion order, one line each, so reordering these
        // adds reorders the displayed list.
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "1x iron axe");
        lore.add(ChatColor.GRAY + "1x bow with 8x arrows");
        lore.add(ChatColor.GRAY + "64x blocks");
        lore.add(ChatColor.GRAY + "1x water");
        lore.add(ChatColor.GRAY + "1x iron pickaxe");
        lore.add(ChatColor.GRAY + "leather armor & chainmail helmet");
        kitMeta.setLore(lore);

        // Without this write-back the returned bow would have its default name and no lore.
        kit.setItemMeta(kitMeta);

        return kit;
    }
    /**
     * A stone shovel is the icon even though the lore promises a wooden shovel with "kb 1".
     */
    public static ItemStack bulder2(){
        ItemStack kit = new ItemStack(Material.STONE_SHOVEL);
        ItemMeta kitMeta = kit.getItemMeta();
        kitMeta.setDisplayName(ChatColor.GOLD + "Builder Kit");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "1x iron axe");
        lore.add(ChatColor.GRAY + "1x wooden shovel; kb 1");
        lore.add(ChatColor.GRAY + "64x blocks");
        lore.add(ChatColor.GRAY + "1x water");
        lore.add(ChatColor.GRAY + "1x lava");
        lore.add(ChatColor.GRAY + "1x iron pickaxe");
        lore.add(ChatColor.GRAY + "legs/boot chainmail, rest leather");
        kitMeta.setLore(lore);

        kit.setItemMeta(kitMeta);

        return kit;
    }
    /**
     * This kit's name reappears in red on the barrier from elytraDisabled, which stands for the
     * same kit when it cannot be picked.
     */
    public static ItemStack air_raider3(){
        ItemStack kit = new ItemStack(Material.ELYTRA);
        ItemMeta kitMeta = kit.getItemMeta();
        kitMeta.setDisplayName(ChatColor.GOLD + "Air Raider");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "1x trident");
        lore.add(ChatColor.GRAY + "3x fireworks");
        lore.add(ChatColor.GRAY + "64x blocks");
        lore.add(ChatColor.GRAY + "1x water");
        lore.add(ChatColor.GRAY + "1x iron pickaxe");
        lore.add(ChatColor.GRAY + "elytra, leather helmet");
        kitMeta.setLore(lore);

        kit.setItemMeta(kitMeta);

        return kit;
    }
    /**
     * An iron chestplate is the icon, matching the iron chest and helmet listed on the last lore
     * line.
     */
    public static ItemStack tank4(){
        ItemStack kit = new ItemStack(Material.IRON_CHESTPLATE);
        ItemMeta kitMeta = kit.getItemMeta();
        kitMeta.setDisplayName(ChatColor.GOLD + "Tank Kit");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "1x shield");
        lore.add(ChatColor.GRAY + "1x wooden axe");
        lore.add(ChatColor.GRAY + "64x blocks");
        lore.add(ChatColor.GRAY + "1x water");
        lore.add(ChatColor.GRAY + "1x iron pickaxe");
        lore.add(ChatColor.GRAY + "chest/helmet iron, rest leather");
        kitMeta.setLore(lore);

        kit.setItemMeta(kitMeta);

        return kit;
    }
    /**
     * Five lore lines, the shortest list of the kits here.
     */
    public static ItemStack knight5(){
        ItemStack kit = new ItemStack(Material.IRON_SWORD);
        ItemMeta kitMeta = kit.getItemMeta();
        kitMeta.setDisplayName(ChatColor.GOLD + "Knight Kit");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "1x iron sword");
        lore.add(ChatColor.GRAY + "64x blocks");
        lore.add(ChatColor.GRAY + "1x water");
        lore.add(ChatColor.GRAY + "1x iron pickaxe");
        lore.add(ChatColor.GRAY + "chest chainmail, helmet iron");
        kitMeta.setLore(lore);

        kit.setItemMeta(kitMeta);

        return kit;
    }
    /**
     * TNT is the icon; with ten entries this has the longest lore of the kits, so it gives the
     * tallest tooltip.
     */
    public static ItemStack gunner6(){
        ItemStack kit = new ItemStack(Material.TNT);
        ItemMeta kitMeta = kit.getItemMeta();
        kitMeta.setDisplayName(ChatColor.GOLD + "Gunner Kit");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "1x trident");
        lore.add(ChatColor.GRAY + "7x tnt");
        lore.add(ChatColor.GRAY + "3x wind charge");
        lore.add(ChatColor.GRAY + "4x spruce slab");
        lore.add(ChatColor.GRAY + "1x flint and steel");
        lore.add(ChatColor.GRAY + "16x redstone, 4x levers");
        lore.add(ChatColor.GRAY + "64x blocks");
        lore.add(ChatColor.GRAY + "1x water");
        lore.add(ChatColor.GRAY + "1x iron pickaxe");
        lore.add(ChatColor.GRAY + "chest leather, helmet iron");
        kitMeta.setLore(lore);

        kit.setItemMeta(kitMeta);

        return kit;
    }
    /**
     * The crossbow icon matches the first lore line; the four tipped-arrow lines each read as 4x,
     * next to 12 plain arrows.
     */
    public static ItemStack archer7(){
        ItemStack kit = new ItemStack(Material.CROSSBOW);
        ItemMeta kitMeta = kit.getItemMeta();
        kitMeta.setDisplayName(ChatColor.GOLD + "Archer Kit");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "1x crossbow");
        lore.add(ChatColor.GRAY + "4x harming arrow");
        lore.add(ChatColor.GRAY + "4x arrow of weakness");
        lore.add(ChatColor.GRAY + "4x arrow of poison");
        lore.add(ChatColor.GRAY + "4x arrow of slowness");
        lore.add(ChatColor.GRAY + "12x arrow");
        lore.add(ChatColor.GRAY + "64x blocks");
        lore.add(ChatColor.GRAY + "1x water");
        lore.add(ChatColor.GRAY + "1x iron pickaxe");
        lore.add(ChatColor.GRAY + "full leather");
        kitMeta.setLore(lore);

        kit.setItemMeta(kitMeta);

        return kit;
    }
    /**
     * A barrier item standing for the Air Raider kit, with red rather than gold naming to set it
     * apart from the selectable kits.
     */
    public static ItemStack elytraDisabled(){
        ItemStack barrier = new ItemStack(Material.BARRIER);
        ItemMeta barrierMeta = barrier.getItemMeta();
        List<String> lore = new ArrayList<>();
        // Concatenates to "Air Raider Disabled"; the name must be edited here as well if
        // air_raider3's display name changes.
        barrierMeta.setDisplayName(ChatColor.RED + "Air Raider" + " Disabled");
        // Unlike the kit items, these lore lines carry no ChatColor prefix.
        lore.add("[-] Available to only 1 person per team");
        lore.add("[-] Disabled on 1v1's for balance");
        barrierMeta.setLore(lore);
        barrier.setItemMeta(barrierMeta);
        return barrier;
    }
}
