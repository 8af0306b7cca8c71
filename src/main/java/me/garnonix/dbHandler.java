/*
 * Each public method opens its own SQLite connection, runs one query on the spots table filtered
 * by kind, and closes connection and statement through try-with-resources. The four spot methods
 * share one random-pick query and return a three-element array, and get_amount_powerup counts the
 * powerup rows. Any SQLException is rethrown wrapped in an unchecked RuntimeException.
 */
package me.garnonix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the flag and powerup spots from CTFHalloween.db in the server's main folder. A spot is
 * x, y and z, in that order.
 */
public class dbHandler {
    private static final String URL = "jdbc:sqlite:CTFHalloween.db";
    /**
     * ORDER BY RANDOM() LIMIT 1 picks a fresh random matching row on each call, so two calls may
     * give the same spot.
     */
    private static final String RANDOM_SPOT = "SELECT x, y, z FROM spots WHERE kind = ? ORDER BY RANDOM() LIMIT 1";

    public double[] get_random_red() {
        return spot("red");
    }

    public double[] get_random_blue() {
        return spot("blue");
    }

    public double[] get_bonus_flag() {
        return spot("bonus");
    }

    public double[] get_random_powerup() {
        return spot("powerup");
    }

    public int get_amount_powerup() {
        try (Connection c = DriverManager.getConnection(URL);
             PreparedStatement s = c.prepareStatement("SELECT COUNT(*) FROM spots WHERE kind = ?")) {
            s.setString(1, "powerup");
            ResultSet r = s.executeQuery();
            // COUNT(*) yields one row, 0 when there are no powerup spots.
            return r.getInt(1);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    // A random spot of that kind.
    private double[] spot(String kind) {
        try (Connection c = DriverManager.getConnection(URL);
             PreparedStatement s = c.prepareStatement(RANDOM_SPOT)) {
            s.setString(1, kind);
            ResultSet r = s.executeQuery();
            return new double[]{r.getDouble(1), r.getDouble(2), r.getDouble(3)};
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
