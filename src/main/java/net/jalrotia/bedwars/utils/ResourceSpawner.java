/*
 * Schedules three repeating server tasks that drop bronze, iron and gold items at configured
 * spawner locations. Each task reads a count from the plugin config, resolves the locations
 * "Spawner.<type>.1" to "Spawner.<type>.<count>" through LocationManager, and drops a one-item
 * stack built with ItemManager at each. All tasks start at once and run on the main server thread.
 */
package net.jalrotia.bedwars.utils;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.utils.manager.ItemManager;
import net.jalrotia.bedwars.utils.manager.LocationManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ResourceSpawner {

    /**
     * Every call registers three more timers, and nothing here cancels them, so calling it twice
     * doubles every drop rate.
     */
    public static void StartSpawning(){
        // Delay 0 and period 40 ticks give a bronze drop every 2 seconds at 20 ticks per second.
        Bukkit.getScheduler().runTaskTimer(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                String type = "bronze";
                // A missing key reads as 0, so that type simply drops nothing.
                int spawners = Main.getInstance().getConfig().getInt(type + "SpawnerCount");
                for (int i = 1; i <= spawners; i++) {
                    // Any failure for one index is swallowed, so the remaining spawners of that
                    // type still drop.
                    try {
                        Location Spawner = LocationManager.getLocation("Spawner." + type + "." + i);
                        ItemStack item = new ItemManager(Material.BRICK).setAmount(1).setDisplayname("§cRéz peták").build();
                        Bukkit.getWorld(Spawner.getWorld().getName()).dropItemNaturally(Spawner, item);
                    } catch (Exception ignored) {
                    }
                }
            }
        },0,40);

        // A period of 400 ticks is one iron drop every 20 seconds.
        Bukkit.getScheduler().runTaskTimer(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                String type = "iron";
                int spawners = Main.getInstance().getConfig().getInt(type.toLowerCase() + "SpawnerCount");
                for (int i = 1; i <= spawners; i++) {
                    try {
                        Location Spawner = LocationManager.getLocation("Spawner." + type.toLowerCase() + "." + i);
                        ItemStack item = new ItemManager(Material.IRON_INGOT).setAmount(1).setDisplayname("§7Ezüst tallér").build();
                        Bukkit.getWorld(Spawner.getWorld().getName()).dropItemNaturally(Spawner, item);
                    } catch (Exception ignored) {
                    }
                }
            }
        },0,400);

        // A period of 1000 ticks is one gold drop every 50 seconds.
        Bukkit.getScheduler().runTaskTimer(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                String type = "gold";
                int spawners = Main.getInstance().getConfig().getInt(type.toLowerCase() + "SpawnerCount");
                for (int i = 1; i <= spawners; i++) {
                    try {
                        Location Spawner = LocationManager.getLocation("Spawner." + type.toLowerCase() + "." + i);
                        ItemStack item = new ItemManager(Material.GOLD_INGOT).setAmount(1).setDisplayname("§6Arany pengő").build();
                        Bukkit.getWorld(Spawner.getWorld().getName()).dropItemNaturally(Spawner, item);
                    } catch (Exception ignored) {
                    }
                }
            }
        },0,1000);
    }
}
