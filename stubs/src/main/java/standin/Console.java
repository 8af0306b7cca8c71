// Stand-in for a Minecraft server's host (see README): it loads the plugin as a server does and plays the players' part, one typed line at a time.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.WorldCreator;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
    private static final Map<String, Location> left = new HashMap<>();
    /** The materials that place as blocks; right-clicking with any other places nothing. */
    private static final Set<Material> BLOCKS = EnumSet.of(Material.ANVIL, Material.BARRIER, Material.BLUE_ICE,
            Material.BLUE_WOOL, Material.CARVED_PUMPKIN, Material.JACK_O_LANTERN, Material.LEVER, Material.OAK_PLANKS,
            Material.ORANGE_BANNER, Material.REDSTONE, Material.SPRUCE_SLAB, Material.TARGET, Material.TNT);

    /** Arguments: the plugin jar, then the worlds to create; players join in the first. */
    public static void main(String[] args) throws Exception {
        boot(new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()),
                Arrays.copyOfRange(args, 1, args.length));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            // As a server does, a line that fails is logged and the next one read.
            try {
                run(line);
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
        }
        Bukkit.plugin.onDisable();
    }

    /** Creates the worlds, reads plugin.yml, creates its main class and enables it. */
    public static void boot(ClassLoader loader, String... worlds) throws Exception {
        for (String w : worlds) new WorldCreator(w).createWorld();
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Bukkit.plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        Bukkit.plugin.load((String) yml.get("name"), ((Map<String, ?>) yml.get("commands")).keySet());
        Bukkit.plugin.onEnable();
    }

    public static void run(String line) {
        String[] w = line.trim().split("\\s+");
        System.out.println("> " + line.trim());
        switch (w[0]) {
            case "", "#" -> { }
            case "tick" -> Bukkit.tick(Integer.parseInt(w[1]));
            case "join" -> {
                // A player who was here before comes back where they left.
                Location at = left.getOrDefault(w[1], new Location(Bukkit.worlds.values().iterator().next(), 0.5, 64, 0.5));
                Player p = new Player(w[1], new Location(Bukkit.getWorld(at.getWorld().getName()), at.getX(), at.getY(), at.getZ()));
                Bukkit.players.put(w[1], p);
                Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(p));
            }
            case "entities" -> Bukkit.entities.forEach(e -> System.out.println(Bukkit.strip(e.toString())));
            case "block" -> System.out.println(new Location(Bukkit.getWorld(w[1]), Double.parseDouble(w[2]),
                    Double.parseDouble(w[3]), Double.parseDouble(w[4])).getBlock().getType());
            default -> {
                Player p = Bukkit.players.get(w[0]);
                if (p == null || w.length < 2) {
                    System.out.println("No such player or action");
                } else {
                    act(p, w);
                }
            }
        }
    }

    private static void act(Player p, String[] w) {
        if (w[1].startsWith("/")) {
            PluginCommand cmd = Bukkit.plugin.getCommand(w[1].substring(1));
            if (cmd == null) {
                p.sendMessage("Unknown command");
            } else {
                (cmd.getExecutor() != null ? cmd.getExecutor() : Bukkit.plugin).onCommand(p, cmd, cmd.getName(), Arrays.copyOfRange(w, 2, w.length));
            }
            return;
        }
        switch (w[1]) {
            case "click" -> {
                InventoryView view = p.getOpenInventory();
                int slot = Integer.parseInt(w[2]);
                if (view == null) {
                    System.out.println("Nothing open");
                } else if (!call(new InventoryClickEvent(p, view, slot)) && view.getTopInventory().getItem(slot) != null) {
                    // An uncancelled click moves the whole stack straight into the player's
                    // inventory, rather than onto the cursor as a plain click does in Minecraft.
                    p.getInventory().addItem(view.getTopInventory().getItem(slot));
                    view.getTopInventory().setItem(slot, null);
                }
            }
            case "close" -> p.closeInventory();
            case "use" -> call(new PlayerInteractEvent(p, p.getInventory().getItem(Integer.parseInt(w[2]))));
            case "place" -> {
                ItemStack item = p.getInventory().getItem(Integer.parseInt(w[2]));
                if (item != null && !BLOCKS.contains(item.getType())) {
                    System.out.println(item.getType() + " is not a block");
                } else if (item != null && !call(new BlockPlaceEvent(p, item))) {
                    // The block is set at the player's own location, not at the block they aim at
                    // as on a Minecraft server, and the stack then loses one item.
                    p.getLocation().getBlock().setType(item.getType());
                    item.setAmount(item.getAmount() - 1);
                    if (item.getAmount() == 0) p.getInventory().remove(item);
                }
            }
            case "tp" -> p.teleport(new Location(Bukkit.getWorld(w[2]), Double.parseDouble(w[3]),
                    Double.parseDouble(w[4]), Double.parseDouble(w[5])));
            case "hit" -> call(new EntityDamageByEntityEvent(entity(w[2])));
            case "interact" -> call(new PlayerInteractAtEntityEvent(p, entity(w[2])));
            case "quit" -> {
                Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(p));
                Bukkit.players.remove(p.getName());
                // Return positions live only in the left map, so a player who joins after this
                // process restarts starts again at the first world's spawn point.
                left.put(p.getName(), p.getLocation());
            }
            case "inv" -> {
                ItemStack[] items = p.getInventory().getContents();
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) System.out.println("[" + p.getName() + " inv] " + i + ": " + Bukkit.strip(items[i].toString()));
                }
                System.out.println("[" + p.getName() + " state] " + p.getGameMode() + ", effects " + p.getActivePotionEffects()
                        + ", " + p.getScoreboard() + ", at " + p.getLocation()
                        + (p.getOpenInventory() == null ? "" : ", open " + Bukkit.strip(p.getOpenInventory().getTitle())));
            }
            default -> System.out.println("No such action");
        }
    }

    private static Entity entity(String id) {
        return Bukkit.entities.stream().filter(e -> e.getEntityId() == Integer.parseInt(id)).findFirst().orElseThrow();
    }

    /** Delivers the event and prints whether it was cancelled. */
    private static boolean call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " done"));
        return event.isCancelled();
    }
}
