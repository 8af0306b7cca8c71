// Stand-in for the Bukkit server API (see README): written from the plugin's calls, not from Bukkit.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;

public class JavaPlugin implements CommandExecutor {
    private String name;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public void onEnable() {}
    public void onDisable() {}
    public String getName() { return name; }
    public PluginCommand getCommand(String name) { return commands.get(name); }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        return type.cast(Bukkit.plugin);
    }

    /** Host side: what plugin.yml names, before onEnable. */
    public void load(String name, Iterable<String> commandNames) {
        this.name = name;
        for (String c : commandNames) commands.put(c, new PluginCommand(c));
    }
}
