/*
 * Keeps a single JDBC connection built from the mysql.* config keys and reconnects on demand
 * whenever getConnection finds it null, closed, or failing its closed-check.
 */
package net.jalrotia.bedwars.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import net.jalrotia.bedwars.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

// MySQL kapcsolat a config.yml mysql.* beállításaival
public class MySQL {

    private Connection connection;

    public void sqlSetup() {
        FileConfiguration config = Main.getInstance().getConfig();
        try {
            connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("mysql.host") + ":" + config.getInt("mysql.port") + "/" + config.getString("mysql.database"),
                    config.getString("mysql.username"), config.getString("mysql.password"));
            Bukkit.getConsoleSender().sendMessage("§aSikeresen csatlakoztál a MySQL adatbázishoz!");
        } catch (SQLException e) {
            // A failed connect only logs, leaving connection at its old value, so getConnection
            // may still return null or a closed connection.
            Bukkit.getConsoleSender().sendMessage("§cNem sikerült csatlakozni a MySQL adatbázishoz! (" + e.getMessage() + ")");
        }
    }

    public Connection getConnection() {
        try {
            if (connection == null || connection.isClosed()) {
                sqlSetup();
            }
        } catch (SQLException e) {
            sqlSetup();
        }
        return connection;
    }
}
