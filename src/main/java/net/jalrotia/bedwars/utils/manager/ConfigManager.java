/*
 * Checks whether the arena configuration is complete and fills in missing game toggles in the
 * plugin config, reading locations through LocationManager.
 */
package net.jalrotia.bedwars.utils.manager;

import net.jalrotia.bedwars.Main;

public class ConfigManager {
	public static boolean isSetupped() {
		try {
		// Each of the four teams needs a spawn, two bed halves and a villager point, plus the
		// lobby spawn and spectator point; any null fails the check.
		if(LocationManager.getLocation("teams.red.spawn") == null || LocationManager.getLocation("teams.blue.spawn") == null || LocationManager.getLocation("teams.green.spawn") == null || LocationManager.getLocation("teams.yellow.spawn") == null
				|| LocationManager.getLocation("teams.red.bed1") == null || LocationManager.getLocation("teams.red.bed2") == null	
				|| LocationManager.getLocation("teams.blue.bed1") == null || LocationManager.getLocation("teams.blue.bed2") == null
				|| LocationManager.getLocation("teams.yellow.bed1") == null || LocationManager.getLocation("teams.yellow.bed2") == null
				|| LocationManager.getLocation("teams.green.bed1") == null || LocationManager.getLocation("teams.green.bed2") == null
				|| LocationManager.getLocation("teams.blue.villager") == null || LocationManager.getLocation("teams.green.villager") == null || LocationManager.getLocation("teams.red.villager") == null
				|| LocationManager.getLocation("teams.yellow.villager") == null 
				|| LocationManager.getLocation("lobby.spawn") == null || LocationManager.getLocation("lobby.spectator") == null) {
			return false;
		} else if(Main.getInstance().getServer().getWorld(Main.getInstance().getConfig().getString("server.worldname")) == null) {
			return false;
		} else {
			return true;
		}
		} catch(Exception e) {
			return false;
		}
	}
	
	public static void setupNewSettings() {
		try {
			// Only absent keys get true, so a value an admin set to false survives; nothing is
			// saved here.
			if(Main.getInstance().getConfig().get("game.kit-enabled") == null) {
				Main.getInstance().getConfig().set("game.kit-enabled", true);
			}
			if(Main.getInstance().getConfig().get("game.boosted-shoes-enabled") == null) {
				Main.getInstance().getConfig().set("game.boosted-shoes-enabled", true);
			}
		} catch (Exception e) {
			
		}
	}
}
