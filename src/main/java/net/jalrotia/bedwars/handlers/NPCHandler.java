/*
 * Opens a team's shop when a player right-clicks a Citizens NPC standing on one of the four
 * configured team villager spots. The NPC's stored location and each spot are reduced to block
 * coordinates before they are compared, so small offsets inside the same block still match. The
 * matched team is recorded for that player in Menus.inWhatTeamsShop, and then the main shop menu
 * opens.
 */
package net.jalrotia.bedwars.handlers;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.enums.Team;
import net.jalrotia.bedwars.utils.manager.ConfigManager;
import net.jalrotia.bedwars.utils.manager.LocationManager;
import net.jalrotia.bedwars.utils.manager.shop.Menus;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class NPCHandler implements Listener {

    public NPCHandler(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    public void onClickNPC(NPCRightClickEvent e) {
        Player p = e.getClicker();

        if (ConfigManager.isSetupped()) {
            NPC npc = e.getNPC();
            // Block locations floor each coordinate, so an NPC at x -3.2 and a saved spot at x
            // -3.7 both land on block -4 and compare equal, provided they share a world.
            Location npcLocation = npc.getStoredLocation().getBlock().getLocation();
            Location blueNPC = LocationManager.getLocation("teams.blue.villager").getBlock().getLocation();
            Location redNPC = LocationManager.getLocation("teams.red.villager").getBlock().getLocation();
            Location greenNPC = LocationManager.getLocation("teams.green.villager").getBlock().getLocation();
            Location yellowNPC = LocationManager.getLocation("teams.yellow.villager").getBlock().getLocation();
            // Checks run in blue, red, green, yellow order; a click on an NPC on none of the
            // spots, or any click before setup is complete, opens nothing.
            if (npcLocation.equals(blueNPC)) {
                Menus.inWhatTeamsShop.put(p, Team.BLUE);
                Menus.openMainShop(p);
            } else if (npcLocation.equals(redNPC)) {
                Menus.inWhatTeamsShop.put(p, Team.RED);
                Menus.openMainShop(p);
            } else if (npcLocation.equals(greenNPC)) {
                Menus.inWhatTeamsShop.put(p, Team.GREEN);
                Menus.openMainShop(p);
            } else if (npcLocation.equals(yellowNPC)) {
                Menus.inWhatTeamsShop.put(p, Team.YELLOW);
                Menus.openMainShop(p);
            }
        }
    }

}
