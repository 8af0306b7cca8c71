// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_COW_BELL, BLOCK_NOTE_BLOCK_PLING, ENTITY_ENDER_DRAGON_GROWL
}
