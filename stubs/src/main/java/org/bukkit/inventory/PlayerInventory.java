// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.inventory;

/** Slots 0 to 35 hold items; 36 to 39 are boots, leggings, chestplate and helmet. */
public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        // Bukkit's player inventory also has an offhand slot, 40.
        super(40, 36, "Crafting");
    }

    public ItemStack getHelmet() { return getItem(39); }
    public void setHelmet(ItemStack item) { setItem(39, item); }
    public void setChestplate(ItemStack item) { setItem(38, item); }
    public void setLeggings(ItemStack item) { setItem(37, item); }
    public void setBoots(ItemStack item) { setItem(36, item); }
}
