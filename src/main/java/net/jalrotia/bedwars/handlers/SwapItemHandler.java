/*
 * Stops players from swapping hand items while the main hand holds one of four plugin items, each
 * recognised only by its display name. Matching ignores case but still includes the colour codes.
 */
package net.jalrotia.bedwars.handlers;

import net.jalrotia.bedwars.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

public class SwapItemHandler implements Listener {

    public SwapItemHandler(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    public void onSwitchItem(PlayerSwapHandItemsEvent e) {
        // Any exception in the lookup chain, for example a held item without item meta, is
        // swallowed, and the swap then goes ahead uncancelled.
        try {
            // The § colour code is part of the compared text, so the same name in a different
            // colour does not match.
            if (e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getDisplayName().equalsIgnoreCase("§cKilépés")) {
                e.setCancelled(true);
            } else if (e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getDisplayName().equalsIgnoreCase("§oCsapat választó")) {
                e.setCancelled(true);
            } else if (e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getDisplayName().equalsIgnoreCase("§eMiniShop")) {
                e.setCancelled(true);
            } else if (e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getDisplayName().equalsIgnoreCase("§eKézi csapatláda")) {
                e.setCancelled(true);
            }
        } catch (Exception ignored) {
        }
    }

}
