// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.persistence;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<String, Object> values = new TreeMap<>();

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        values.put(key.toString(), value);
    }

    /** True only when the key holds a value of that type. */
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.type.isInstance(values.get(key.toString()));
    }

    /**
     * A value stored as another type gives null here; Bukkit throws instead.
     */
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        return has(key, type) ? type.type.cast(values.get(key.toString())) : null;
    }

    /** Host side: a copy for a copied item meta. */
    public PersistentDataContainer copy() {
        PersistentDataContainer copy = new PersistentDataContainer();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PersistentDataContainer c && values.equals(c.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
