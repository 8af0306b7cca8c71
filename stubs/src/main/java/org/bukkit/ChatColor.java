// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), BLUE('9'), BOLD('l'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
