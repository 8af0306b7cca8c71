// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Material;

public class Inventory {
    /** Tools, weapons, armour, buckets and the like: one to a slot. */
    private static final Set<Material> UNSTACKABLE = EnumSet.of(Material.BOW, Material.CHAINMAIL_BOOTS,
            Material.CHAINMAIL_HELMET, Material.CHAINMAIL_CHESTPLATE, Material.CHAINMAIL_LEGGINGS, Material.CROSSBOW,
            Material.ELYTRA, Material.FLINT_AND_STEEL, Material.IRON_AXE, Material.IRON_CHESTPLATE, Material.IRON_HELMET,
            Material.IRON_PICKAXE, Material.IRON_SWORD, Material.LAVA_BUCKET, Material.LEATHER_BOOTS,
            Material.LEATHER_CHESTPLATE, Material.LEATHER_HELMET, Material.LEATHER_LEGGINGS, Material.SHIELD,
            Material.STONE_SHOVEL, Material.TRIDENT, Material.WATER_BUCKET, Material.WOODEN_AXE, Material.WOODEN_SHOVEL);

    private final ItemStack[] items;
    private final int storage;
    private final String title;

    public Inventory(int size, String title) {
        this(size, size, title);
    }

    /** Only the first storage slots take added items. */
    protected Inventory(int size, int storage, String title) {
        this.items = new ItemStack[size];
        this.storage = storage;
        this.title = title;
    }

    public String getTitle() { return title; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    /** The stacks themselves, so changes to them stay in the inventory. */
    public ItemStack[] getContents() { return items.clone(); }
    public void clear() { Arrays.fill(items, null); }

    /** Tops up similar stacks to the material's stack size, then fills empty slots. */
    public void addItem(ItemStack... add) {
        for (ItemStack stack : add) {
            int left = stack.getAmount();
            // Fixed stack sizes stand in for the material's own maximum used by Bukkit.
            int max = UNSTACKABLE.contains(stack.getType()) ? 1
                    : stack.getType() == Material.WRITTEN_BOOK || stack.getType() == Material.ORANGE_BANNER ? 16 : 64;
            for (int i = 0; i < storage && left > 0; i++) {
                if (stack.isSimilar(items[i])) {
                    int put = Math.min(left, max - items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() + put);
                    left -= put;
                }
            }
            for (int i = 0; i < storage && left > 0; i++) {
                if (items[i] == null) {
                    items[i] = stack.clone();
                    items[i].setAmount(Math.min(left, max));
                    left -= items[i].getAmount();
                }
            }
        }
    }

    /** Removes every stack equal to the item from the storage slots. */
    public void remove(ItemStack item) {
        for (int i = 0; i < storage; i++) {
            if (item.equals(items[i])) items[i] = null;
        }
    }
}
