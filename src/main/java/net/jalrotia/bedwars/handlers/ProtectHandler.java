/*
 * Cancels crafting by players once the arena is configured, and cancels creature spawning and
 * weather changes whether or not setup is done.
 */
package net.jalrotia.bedwars.handlers;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.utils.manager.ConfigManager;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class ProtectHandler implements Listener {

    public ProtectHandler(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    public void onPlayerCraft(CraftItemEvent e) {
        if (ConfigManager.isSetupped()) {
            // One player among the crafting inventory's viewers is enough to cancel the craft; a
            // craft with no player viewer goes through.
            for (HumanEntity entity : e.getViewers()) {
                if (entity instanceof Player) {
                    e.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onSpawn(CreatureSpawnEvent e) {
        if (!(e instanceof Player)) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onWeatherChange(WeatherChangeEvent e) {
        // Cancelling every weather change keeps the world's current weather fixed.
        e.setCancelled(true);
    }

}
