/*
 * Cancels pickups by players while the game is WAITING or END, or by a player whose BWPlayer is
 * not alive, and leaves other entities untouched.
 */
package net.jalrotia.bedwars.handlers;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.enums.GameState;
import net.jalrotia.bedwars.utils.BWPlayer;
import net.jalrotia.bedwars.utils.manager.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;

// Tárgyak felvétele
public class PlayerPickUpItemHandler implements Listener {

    public PlayerPickUpItemHandler(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    public void onPickUp(EntityPickupItemEvent e) {
        if (e.getEntity() instanceof Player) {
            // Néző, várakozás vagy játék vége: nincs felvétel
            if (GameManager.isState(GameState.WAITING) || GameManager.isState(GameState.END) || !(BWPlayer.getMinedarkPlayer((Player) e.getEntity()).isAlive())) {
                e.setCancelled(true);
            }
        }
    }

}
