/*
 * Routes chat according to the game state once setup is complete. While the game is waiting, each
 * message is cancelled and sent again in gray to every online player. While a game is running or
 * has ended, living players reach only their own team, in their team color. Dead players reach
 * only other dead players, in dark gray italics. In any other state the event is left untouched
 * and chat works normally.
 */
package net.jalrotia.bedwars.handlers;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.enums.GameState;
import net.jalrotia.bedwars.enums.Team;
import net.jalrotia.bedwars.utils.BWPlayer;
import net.jalrotia.bedwars.utils.manager.ConfigManager;
import net.jalrotia.bedwars.utils.manager.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

// Chat kezelő osztály
public class ChatHandler implements Listener {

    public ChatHandler(Main main){

        main.getServer().getPluginManager().registerEvents(this, main);

    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e){

        Player p = e.getPlayer();

        if(ConfigManager.isSetupped()){

            // Ha a játék várakozó állapotban van
            if(GameManager.isState(GameState.WAITING)){
                e.setCancelled(true);
                for(Player players : Bukkit.getOnlinePlayers()){
                    players.sendMessage("§7"+p.getName()+" §7» "+e.getMessage());
                }
                // Ha a játék fut, vagy végállapotban van
            }else if(GameManager.isState(GameState.RUNNING) || GameManager.isState(GameState.END)){

                e.setCancelled(true); // Eredeti chat üzenet sztornózása
                BWPlayer bw_p = BWPlayer.getMinedarkPlayer(p); // BWPlayer lekérése

                // The team and its color are read once and used to address and format the
                // team-only message below.
                Team team = bw_p.getTeam(); // Játékos csapata
                String color = bw_p.getTeamColor(); // Játékos színének lekérése
                String message = e.getMessage(); // Küldött üzenet lekérése

                // Ha a játékos él
                if(bw_p.isAlive()){

                    // Each stored name is resolved with Bukkit.getPlayer, so only players recorded
                    // in the sender's team list receive the message.
                    for(String playernames : Team.getMembers(team)){ // Csapat mindenkinek

                        Bukkit.getPlayer(playernames).sendMessage(color+p.getName()+" §7» "+message);

                    }

                }else{

                    // The dead sender also counts as a dead recipient, so they see their own
                    // message.
                    for(Player players : Bukkit.getOnlinePlayers()){ // Összes halott játékosnak

                        if(!(BWPlayer.getMinedarkPlayer(players).isAlive())){

                            players.sendMessage("§8§o"+p.getName()+" §7» "+message);

                        }
                    }
                }
            }
        }
    }
}
