// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.command;

public interface CommandSender {
    String getName();
    void sendMessage(String message);
}
