/*
 * Routes clicks inside the Bedwars settings menus to the matching setup action. The listener
 * registers itself when constructed. Each click is matched first by the open view's title and then
 * by the clicked item's display name. A matched page has its click cancelled, then the handler
 * opens another page through SettingsGUI, runs a "bw" subcommand as the clicking player, or sends
 * that player a command's syntax.
 */
package net.jalrotia.bedwars.utils.manager.settings;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.enums.Team;
import net.jalrotia.bedwars.utils.BWPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class SettingsGUIHandler implements Listener
{
    /**
     * Registering here means that creating the object is enough to start receiving click events;
     * no other setup call is needed.
     */
    public SettingsGUIHandler(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Clicks by non-player entities are skipped, because every action below needs a Player to
        // open menus, run commands or receive messages.
        if (e.getWhoClicked() instanceof Player)
        {
            Player rawPlayer = (Player)e.getWhoClicked();
            try
            {
                // The title is read once, before any menu is opened, so the checks below test the
                // page that was clicked and not a page opened by an earlier branch.
                String inventoryName = e.getView().getTitle();
                // An empty slot or an item without meta makes this chain throw; the catch at the
                // end ignores that, and such a click is then not cancelled.
                String clickedItemName = e.getCurrentItem().getItemMeta().getDisplayName();

                // Back to the main menu from any settings page
                if (clickedItemName.equals("§eVissza a főmenübe")) {
                    // Cancelling before the menu switch keeps the button from being picked up.
                    e.setCancelled(true);
                    SettingsGUI.openMainMenu(rawPlayer);
                }

                if (inventoryName.equals("§8Bedwars beállítása")) {

                    // Each recognised page cancels the click first, so no item can be taken out
                    // even when its name matches no button.
                    e.setCancelled(true);

                    if (clickedItemName.equals("§9Kék csapat")) {
                        SettingsGUI.openTeamSettings(rawPlayer, Team.BLUE);
                    }

                    if (clickedItemName.equals("§cPiros csapat")) {
                        SettingsGUI.openTeamSettings(rawPlayer, Team.RED);
                    }

                    if (clickedItemName.equals("§aZöld csapat")) {
                        SettingsGUI.openTeamSettings(rawPlayer, Team.GREEN);
                    }

                    if (clickedItemName.equals("§eSárga csapat")) {
                        SettingsGUI.openTeamSettings(rawPlayer, Team.YELLOW);
                    }

                    if (clickedItemName.equals("§eNyersanyag termelők")) {
                        SettingsGUI.openResourceSettings(rawPlayer);
                    }

                    if (clickedItemName.equals("§eEgyéb")) {
                        SettingsGUI.openOtherSettings(rawPlayer);
                    }

                }

                // All four team pages share this title ending and differ only by the colour word,
                // so contains is used; for example, a title containing Piros gives Team.RED.
                if (inventoryName.contains("csapat beállítása")) {

                    e.setCancelled(true);

                    Team team = null;

                    if (inventoryName.contains("Kék")) {
                        team = Team.BLUE;
                    }
                    else if (inventoryName.contains("Piros")) {
                        team = Team.RED;
                    }
                    else if (inventoryName.contains("Sárga")) {
                        team = Team.YELLOW;
                    }
                    else if (inventoryName.contains("Zöld")) {
                        team = Team.GREEN;
                    }

                    if (clickedItemName.contains("§eSpawn beállítása")) {
                        // The team is lowercased to form the argument, so Team.BLUE runs "bw
                        // setspawn blue" as the player, under that player's own command
                        // permissions.
                        rawPlayer.performCommand("bw setspawn " + team.toString().toLowerCase());
                    }

                    if (clickedItemName.contains("§eBoltos beállítása")) {
                        rawPlayer.performCommand("bw setvillager " + team.toString().toLowerCase());
                    }

                    if (clickedItemName.contains("§eÁgy felső részének beállítása")) {
                        // The top and bottom halves of the bed are set by separate buttons that
                        // pass "top" or "bottom" as an extra argument.
                        rawPlayer.performCommand("bw setbed " + team.toString().toLowerCase() + " top");
                    }

                    if (clickedItemName.contains("§eÁgy alsó részének beállítása")) {
                        rawPlayer.performCommand("bw setbed " + team.toString().toLowerCase() + " bottom");
                    }

                }

                if (inventoryName.equals("§8Nyersanyag spawnerek beállítása")) {
                    e.setCancelled(true);

                    // Each resource button maps to a fixed spawner type argument: bronze, iron or
                    // gold.
                    if (clickedItemName.equals("§cRéz peták")) {
                        rawPlayer.performCommand("bw spawner add bronze");
                    }

                    if (clickedItemName.equals("§7Ezüst tallér")) {
                        rawPlayer.performCommand("bw spawner add iron");
                    }

                    if (clickedItemName.equals("§6Arany pengő")) {
                        rawPlayer.performCommand("bw spawner add gold");
                    }

                }

                if (inventoryName.equals("§8Egyéb beállítások")) {

                    e.setCancelled(true);

                    if (clickedItemName.equals("§eLobby kezdőhelyének beállítása")) {
                        rawPlayer.performCommand("bw setlobby");
                    }

                    if (clickedItemName.equals("§eSpectatorok kezdőhelyének beállítása")) {
                        rawPlayer.performCommand("bw setspec");
                    }

                    // These three buttons set nothing themselves; they only show the command
                    // syntax, so the player has to type the name.
                    if (clickedItemName.equals("§eJátékszerver nevének beállítása")) {
                        BWPlayer.getMinedarkPlayer(rawPlayer).sendMessage(true, "§7/bw setservername [név]");
                    }

                    if (clickedItemName.equals("§eLobby szerver nevének beállítása")) {
                        BWPlayer.getMinedarkPlayer(rawPlayer).sendMessage(true, "§7/bw setlobbyname [név]");
                    }

                    if (clickedItemName.equals("§eVilág nevének beállítása")) {
                        BWPlayer.getMinedarkPlayer(rawPlayer).sendMessage(true, "§7/bw setworldname [név]");
                    }

                }

            }
            catch (Exception exception) {}
        }
    }

}
