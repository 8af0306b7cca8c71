// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.potion;

public enum PotionType {
    HARMING, POISON, SLOWNESS, WEAKNESS
}
