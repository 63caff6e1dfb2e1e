/*
 * Restricts item dropping: a drop is cancelled while the game is waiting, after it has ended, or
 * when the player is dead, and the two special items can never be dropped.
 */
package net.jalrotia.bedwars.handlers;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.enums.GameState;
import net.jalrotia.bedwars.utils.BWPlayer;
import net.jalrotia.bedwars.utils.manager.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

// Item eldobása kezelő osztály
public class ItemDropEvent implements Listener {

    public ItemDropEvent(Main main){

        main.getServer().getPluginManager().registerEvents(this, main);

    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e){

        Player rawPlayer = e.getPlayer();
        ItemStack item = e.getItemDrop().getItemStack();
        // The wrapper supplies the alive flag used by the checks below.
        BWPlayer player = BWPlayer.getMinedarkPlayer(rawPlayer);

        // Játék állapot ellenőrzés
        if(GameManager.isState(GameState.WAITING) || GameManager.isState(GameState.END) || !(player.isAlive())){
            e.setCancelled(true);
        }

        if(!(player.isAlive())){
            e.setCancelled(true);
        }

        // This check runs in every game state and looks only at the display name, so any item
        // carrying the same name is also locked to the player.
        if(item.getItemMeta().getDisplayName().equals("§eMiniShop")){
            e.setCancelled(true); // Ne lehessen eldobni
        }else if(item.getItemMeta().getDisplayName().equals("§eKézi csapatláda")){
            e.setCancelled(true); // Ne lehessen eldobni
        }

    }

}
