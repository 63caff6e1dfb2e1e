/*
 * Runs on every player move once the arena is configured and applies three independent checks to
 * the player's BWPlayer state. Players who are not alive are kept flying, and alive players at or
 * below Y 10 are sent back to their spawn with a broadcast. When boosted shoes are enabled, an
 * alive player's walk speed follows the boots they wear.
 */
package net.jalrotia.bedwars.handlers;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.utils.BWPlayer;
import net.jalrotia.bedwars.utils.manager.ConfigManager;
import net.jalrotia.bedwars.utils.manager.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveHandler implements Listener {

    public MoveHandler(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        if (ConfigManager.isSetupped()) {
            // Flight is only switched on when the player is not already flying, so later move
            // events change nothing.
            if (!BWPlayer.getMinedarkPlayer(p).isAlive() && !p.isFlying()) {
                p.setAllowFlight(true);
                p.setFlying(true);
            }

            // The limit is inclusive: Y 10.0 triggers the reset, Y 10.5 does not.
            if (BWPlayer.getMinedarkPlayer(p).isAlive() && p.getLocation().getY() <= 10) {
                BWPlayer.getMinedarkPlayer(p).teleportToSpawn();
                // Clearing the fall distance stops the fall built up before the teleport from
                // dealing damage on landing.
                p.setFallDistance(0F);
                for (Player players : Bukkit.getOnlinePlayers()) {
                    BWPlayer.getMinedarkPlayer(players).sendMessage(true, BWPlayer.getMinedarkPlayer(p).getTeamColor() + p.getName() + " §7lezuhant!");
                }
            }

            if (BWPlayer.getMinedarkPlayer(p).isAlive() && GameManager.isBoostedShoesEnabled()) {
                if (p.getInventory().getBoots() != null) {
                    if (p.getInventory().getBoots().getType().equals(Material.LEATHER_BOOTS)) {
                        // Leather boots give 0.23, while any other boots or none give 0.20; with
                        // the option off, walk speed is left untouched.
                        p.setWalkSpeed(0.23F);
                    } else {
                        p.setWalkSpeed(0.20F);
                    }
                } else {
                    p.setWalkSpeed(0.20F);
                }
            }
        }
    }

}
