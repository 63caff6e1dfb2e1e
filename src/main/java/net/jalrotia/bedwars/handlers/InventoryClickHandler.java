/*
 * Cancels inventory clicks on items carrying any of the four display names that InteractHandler
 * reacts to, so they cannot be moved.
 */
package net.jalrotia.bedwars.handlers;

import net.jalrotia.bedwars.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

// A lobby és játék tárgyait nem lehet mozgatni
public class InventoryClickHandler implements Listener {

    public InventoryClickHandler(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        try {
            // A null clicked item or item meta throws here and the empty catch lets the click go
            // through.
            String name = e.getCurrentItem().getItemMeta().getDisplayName();
            if (name.equals("§cKilépés") || name.equals("§oCsapat választó") || name.equals("§eMiniShop") || name.equals("§eKézi csapatláda")) {
                e.setCancelled(true);
            }
        } catch (Exception ignored) {
        }
    }

}
