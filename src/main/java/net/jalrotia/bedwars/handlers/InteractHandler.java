/*
 * Handles right-clicks with held items by display name: the team selector and two chest items open
 * menus from Menus, the quit item sends the player to the server named by server.lobby in the
 * config, and creating an instance registers it with the plugin manager.
 */
package net.jalrotia.bedwars.handlers;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.utils.BWPlayer;
import net.jalrotia.bedwars.utils.manager.shop.Menus;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

// Jobb klikk a lobby és játék tárgyaival
public class InteractHandler implements Listener {

    public InteractHandler(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        ItemStack item = e.getItem();

        // Only right clicks with an item that has meta go on, so getDisplayName below cannot meet
        // a null meta.
        if (item == null || item.getItemMeta() == null || (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)) {
            return;
        }
        String name = item.getItemMeta().getDisplayName();

        if (name.equals("§oCsapat választó")) {
            // Cancelling keeps the click from also using the item, such as placing the chest.
            e.setCancelled(true);
            Menus.openTeamSelector(p);
        } else if (name.equals("§cKilépés")) {
            e.setCancelled(true);
            BWPlayer.getMinedarkPlayer(p).sendServer(Main.getInstance().getConfig().getString("server.lobby"));
        } else if (name.equals("§eMiniShop")) {
            e.setCancelled(true);
            if (item.getType().equals(Material.CHEST)) {
                Menus.openMinishop(p); // Csak ha meg van vásárolva
            }
        } else if (name.equals("§eKézi csapatláda")) {
            e.setCancelled(true);
            if (item.getType().equals(Material.ENDER_CHEST)) {
                Menus.openEnderchest(p); // Csak ha meg van vásárolva
            }
        }
    }

}
