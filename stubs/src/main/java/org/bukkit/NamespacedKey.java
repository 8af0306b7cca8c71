// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(JavaPlugin plugin, String key) {
        // The key is not validated here. Bukkit rejects disallowed characters.
        this(plugin.getName().toLowerCase(), key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
