// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new TreeMap<>();
    private PersistentDataContainer data = new PersistentDataContainer();

    public void setDisplayName(String name) { displayName = name; }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public boolean hasEnchant(Enchantment e) { return enchants.containsKey(e); }
    public int getEnchantLevel(Enchantment e) { return enchants.getOrDefault(e, 0); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    /**
     * The flag is ignored and true always returned, whereas Bukkit refuses levels past the
     * enchantment's limit unless the flag is set, and returns whether the meta changed.
     */
    public boolean addEnchant(Enchantment e, int level, boolean ignoreLevelRestriction) {
        enchants.put(e, level);
        return true;
    }

    /** What two equal metas share; the subclasses add theirs. */
    protected List<Object> state() {
        return new ArrayList<>(Arrays.asList(displayName, lore, enchants, data));
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.enchants = new TreeMap<>(enchants);
            copy.data = data.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && state().equals(((ItemMeta) o).state());
    }

    @Override
    public int hashCode() {
        return state().hashCode();
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : "\"" + displayName + "\" ") + (enchants.isEmpty() ? "" : enchants + " ") + data;
    }
}
