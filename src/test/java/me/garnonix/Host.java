package me.garnonix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import standin.Console;

/**
 * Boots the plugin through the stand-in server as its console does, in the server folder, and acts
 * through console lines. Each test class has its own JVM; after each test the game ends and all leave.
 */
abstract class Host {
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void boot() throws Exception {
        // The SQL script is run into the database file before boot so spots exist; every test
        // class runs it again.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:CTFHalloween.db"); Statement s = c.createStatement()) {
            s.executeUpdate(Files.readString(Path.of("CTFHalloween.sql")));
        }
        // All console output is captured here; run cuts out only what its own lines printed.
        System.setOut(new PrintStream(out, true));
        Console.boot(Host.class.getClassLoader(), "world", "ctf_arena");
    }

    @AfterEach
    void leave() {
        // Ends a game that is still running, then lets ticks pass so scheduled tasks finish before
        // the players quit.
        if (GameProperties.mainGameRunning()) GameManager.endGame();
        run("tick 201");
        Bukkit.getOnlinePlayers().forEach(p -> run(p.getName() + " quit"));
        run("tick 40");
    }

    /** What the lines printed. */
    static String run(String... lines) {
        // The output length before the lines run marks where their text starts.
        int from = out.toString().length();
        for (String line : lines) Console.run(line);
        return out.toString().substring(from);
    }

    static Player player(String name) {
        return Bukkit.players.get(name);
    }

    /** The players join and queue at once; the countdown runs out and the game is 98 ticks old. */
    static String start(String... names) {
        // Every player joins and queues before any tick passes.
        for (String name : names) run("join " + name, name + " /ctf");
        return run("tick 1600");
    }

    static List<ArmorStand> powerupStands() {
        // Only armour stands that wear a helmet count as powerups.
        return Bukkit.entities.stream().filter(e -> e instanceof ArmorStand a && a.getEquipment().getHelmet() != null)
                .map(e -> (ArmorStand) e).toList();
    }
}
