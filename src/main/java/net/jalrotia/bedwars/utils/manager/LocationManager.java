/*
 * Writes a Location to the plugin config as world name, x, y, z, yaw and pitch keys under one
 * path, saving the file at once, and rebuilds it from those keys, with null when the path has no
 * world key.
 */
package net.jalrotia.bedwars.utils.manager;

import net.jalrotia.bedwars.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

// Helyek mentése és betöltése a config.yml-ből
public class LocationManager {

	public static void setLocation(Location location, String path) {
		FileConfiguration config = Main.getInstance().getConfig();
		config.set(path + ".world", location.getWorld().getName());
		config.set(path + ".x", location.getX());
		config.set(path + ".y", location.getY());
		config.set(path + ".z", location.getZ());
		config.set(path + ".yaw", location.getYaw());
		config.set(path + ".pitch", location.getPitch());
		Main.getInstance().saveConfig();
	}

	public static Location getLocation(String path) {
		FileConfiguration config = Main.getInstance().getConfig();
		if (!config.contains(path + ".world")) {
			return null;
		}
		// A world not loaded under that name gives a Location with a null world, and missing
		// coordinate keys read as 0.
		return new Location(Bukkit.getWorld(config.getString(path + ".world")), config.getDouble(path + ".x"), config.getDouble(path + ".y"),
				config.getDouble(path + ".z"), (float) config.getDouble(path + ".yaw"), (float) config.getDouble(path + ".pitch"));
	}
}
