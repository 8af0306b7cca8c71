// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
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

    /** Tops up similar stacks to 64, then fills empty slots. */
    public void addItem(ItemStack... add) {
        for (ItemStack stack : add) {
            int left = stack.getAmount();
            for (int i = 0; i < storage && left > 0; i++) {
                if (stack.isSimilar(items[i])) {
                    int put = Math.min(left, 64 - items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() + put);
                    left -= put;
                }
            }
            for (int i = 0; i < storage && left > 0; i++) {
                if (items[i] == null) {
                    items[i] = stack.clone();
                    items[i].setAmount(left);
                    left = 0;
                }
            }
        }
    }

    /** Removes every stack equal to the item. */
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (item.equals(items[i])) items[i] = null;
        }
    }
}
