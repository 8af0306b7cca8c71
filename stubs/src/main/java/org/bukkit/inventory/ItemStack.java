// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean hasItemMeta() { return meta != null; }

    /** A copy to edit; it changes the item only through setItemMeta. */
    public ItemMeta getItemMeta() {
        if (meta != null) return meta.clone();
        // Materials other than these two get a plain ItemMeta, though Bukkit gives potions a
        // PotionMeta.
        return type == Material.WRITTEN_BOOK ? new BookMeta() : type == Material.TIPPED_ARROW ? new PotionMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    /**
     * No level or item check here, unlike Bukkit, which throws for an enchantment unfit for the
     * item.
     */
    public void addEnchantment(Enchantment enchantment, int level) {
        ItemMeta m = getItemMeta();
        m.addEnchant(enchantment, level, true);
        setItemMeta(m);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        addEnchantment(enchantment, level);
    }

    public boolean isSimilar(ItemStack o) {
        return o != null && type == o.type && Objects.equals(meta, o.meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack s && isSimilar(s) && amount == s.amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta == null ? "" : " " + meta);
    }
}
