/*
 * Enforces Bedwars block rules for block breaks and block placements. A break is handled only
 * after setup is complete. It is refused while the player holds one of the two special items, and
 * every break is cancelled while the game is waiting. During a game, a broken bed is matched
 * against the two stored locations of each team's bed. An enemy who breaks a bed that is still
 * standing switches that team's flag in Team to false, triggers a message to every online player
 * and gets credit for the bed. A player who tries to break their own bed is refused. Placing a
 * block is refused while the game is waiting and whenever a special item is in hand.
 */
package net.jalrotia.bedwars.handlers;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.enums.GameState;
import net.jalrotia.bedwars.enums.Team;
import net.jalrotia.bedwars.utils.BWPlayer;
import net.jalrotia.bedwars.utils.manager.ConfigManager;
import net.jalrotia.bedwars.utils.manager.GameManager;
import net.jalrotia.bedwars.utils.manager.LocationManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

// Block kezelő osztály
public class BlockHandler implements Listener {

    /**
     * Registers itself with the plugin manager, so creating the instance is enough to start
     * receiving events.
     */
    public BlockHandler(Main main){

        main.getServer().getPluginManager().registerEvents(this, main);

    }

    @EventHandler
    public void onBreak(BlockBreakEvent e){

        Player rawPlayer = e.getPlayer();
        // The wrapper is fetched up front because the bed branches need the breaker's team, color,
        // name and broken-bed counter.
        BWPlayer player = BWPlayer.getMinedarkPlayer(rawPlayer);

        // Until setup is complete, none of these rules apply and the break goes through normally.
        if(ConfigManager.isSetupped()){

            try{
                // The return skips every check below it, so holding either item cancels the break
                // in any state, before any bed logic runs.
                if(e.getPlayer().getItemInHand().getItemMeta().getDisplayName().equals("§eMiniShop") || e.getPlayer().getItemInHand().getItemMeta().getDisplayName().equals("§eKézi csapatláda")){
                    e.setCancelled(true); // Ne lehessen törni, ha a shop vagy a csapatláda van a kézben
                    return;
                }
            }catch(Exception ex){
                // Ide csak exception annak hatására, hogy az itemeknek nem létezik meta-ja
            }

            // Ha a játék várakozó állapotban van
            if(GameManager.isState(GameState.WAITING)){
                e.setCancelled(true); // Esemény megszakítása
            }

            // Ha nem várakozó és nem végállapot a játék
            if(!(GameManager.isState(GameState.WAITING)) && !(GameManager.isState(GameState.END))){

                // Ha ágy a blokk
                if(e.getBlock().getType().equals(Material.BLUE_BED) || e.getBlock().getType().equals(Material.RED_BED) || e.getBlock().getType().equals(Material.YELLOW_BED) || e.getBlock().getType().equals(Material.LIME_BED) || e.getBlock().getType().equals(Material.GREEN_BED) || e.getBlock().getType().equals(Material.LIGHT_BLUE_BED)){
                    // Drops are turned off for every bed block in these states, including beds at
                    // no team location and beds whose flag is already false.
                    e.setDropItems(false); // Ne drojpoljon

                    // Ha az ágy a piros csapathoz tartozik
                    if(LocationManager.getLocation("teams.red.bed1").getBlock().getLocation().equals(e.getBlock().getLocation()) || LocationManager.getLocation("teams.red.bed2").getBlock().getLocation().equals(e.getBlock().getLocation())){
                        // The condition above matches either half of the red bed, which is stored
                        // as bed1 and bed2. getBlock().getLocation() reduces the stored location
                        // to block coordinates so it can equal the broken block's location. If the
                        // flag is already false, nothing in this branch runs and the break
                        // proceeds without a message or a cancel.
                        if(Team.getBedStatus(Team.RED)){
                            if(!(player.getTeam().equals(Team.RED))){
                                // Because the flag is cleared here, a later break at the other
                                // half of the same bed finds it false and brings no second message
                                // or credit.
                                Team.setBedStatus(Team.RED, false);

                                for(Player players : Bukkit.getOnlinePlayers()){
                                    // The message names the breaker in their own team color and
                                    // goes to every online player, including those on other teams.
                                    BWPlayer.getMinedarkPlayer(players).sendMessage(true, player.getTeamColor()+player.getName()+" §fösszetörte a(z) §4Piros §fcsapat ágyát!");
                                }
                                // Credits the breaker with one broken bed, and only when an enemy
                                // bed actually changes from standing to broken.
                                player.addBrokenBeds(1);
                            }else{
                                // Cancelling keeps the bed in place, and the team's flag stays
                                // true.
                                e.setCancelled(true);
                                player.sendMessage(true, "§cA saját ágyadat nem tudod összetörni!");
                            }

                        }
                    }

                    // Ha az ágy a kék csapathoz tartozik
                    if(LocationManager.getLocation("teams.blue.bed1").getBlock().getLocation().equals(e.getBlock().getLocation()) || LocationManager.getLocation("teams.blue.bed2").getBlock().getLocation().equals(e.getBlock().getLocation())){
                        // Same rule as for red, applied to the blue bed locations; the four team
                        // checks are separate ifs, so each broken block is compared against every
                        // team's locations.
                        if(Team.getBedStatus(Team.BLUE)){
                            if(!(player.getTeam().equals(Team.BLUE))){
                                Team.setBedStatus(Team.BLUE, false);

                                for(Player players : Bukkit.getOnlinePlayers()){
                                    BWPlayer.getMinedarkPlayer(players).sendMessage(true, player.getTeamColor()+player.getName()+" §fösszetörte a(z) §9Kék §fcsapat ágyát!");
                                }
                                player.addBrokenBeds(1);
                            }else{
                                e.setCancelled(true);
                                player.sendMessage(true, "§cA saját ágyadat nem tudod összetörni!");
                            }

                        }
                    }

                    // Ha az ágy a sárga csapathoz tartozik
                    if(LocationManager.getLocation("teams.yellow.bed1").getBlock().getLocation().equals(e.getBlock().getLocation()) || LocationManager.getLocation("teams.yellow.bed2").getBlock().getLocation().equals(e.getBlock().getLocation())){
                        // Same rule as for red, applied to the yellow bed locations.
                        if(Team.getBedStatus(Team.YELLOW)){
                            if(!(player.getTeam().equals(Team.YELLOW))){
                                Team.setBedStatus(Team.YELLOW, false);

                                for(Player players : Bukkit.getOnlinePlayers()){
                                    BWPlayer.getMinedarkPlayer(players).sendMessage(true, player.getTeamColor()+player.getName()+" §fösszetörte a(z) §eSárga §fcsapat ágyát!");
                                }
                                player.addBrokenBeds(1);
                            }else{
                                e.setCancelled(true);
                                player.sendMessage(true, "§cA saját ágyadat nem tudod összetörni!");
                            }
                        }
                    }

                    // Ha az ágy a zöld csapathoz tartozik
                    if(LocationManager.getLocation("teams.green.bed1").getBlock().getLocation().equals(e.getBlock().getLocation()) || LocationManager.getLocation("teams.green.bed2").getBlock().getLocation().equals(e.getBlock().getLocation())){
                        // Same rule as for red, applied to the green bed locations.
                        if(Team.getBedStatus(Team.GREEN)){
                            if(!(player.getTeam().equals(Team.GREEN))){
                                Team.setBedStatus(Team.GREEN, false);

                                for(Player players : Bukkit.getOnlinePlayers()){
                                    BWPlayer.getMinedarkPlayer(players).sendMessage(true, player.getTeamColor()+player.getName()+" §fösszetörte a(z) §aZöld §fcsapat ágyát!");
                                }
                                player.addBrokenBeds(1);
                            }else{
                                e.setCancelled(true);
                                player.sendMessage(true, "§cA saját ágyadat nem tudod összetörni!");
                            }
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e){

        Player rawPlayer = e.getPlayer();
        BWPlayer.getMinedarkPlayer(rawPlayer);

        // Ha a játék WAITING állapotban van
        if(GameManager.isState(GameState.WAITING)){
            e.setCancelled(true); // Esemény megszakítása
        }

        // This check runs even after a WAITING cancel and has no setup check. No cancel is ever
        // reversed, so either condition alone stops the placement. An item without meta throws
        // inside the try, and the event is left as it already was.
        try{
            if(e.getItemInHand().getItemMeta().getDisplayName().equals("§eMiniShop") || e.getItemInHand().getItemMeta().getDisplayName().equals("§eKézi csapatláda")){
                e.setCancelled(true); // Ne lehessen lerakni a csapat ládát vagy a shopot
            }
        }catch(Exception ex){
            // Ide csak exception annak hatására, hogy az itemeknek nem létezik meta-ja
        }
    }

}
