/*
 * Stops players from actually dying during a match and turns lethal damage into a broadcast plus a
 * teleport to spawn. Each handler acts only once ConfigManager reports setup, and while the game
 * is WAITING every damage event is cancelled. onDamage covers non-combat damage and NPC
 * protection. onDamageByPlayer covers player melee, arrow and trident hits, blocks same-team hits
 * and credits kills. Per-player state such as alive flag, team, colour and kills is read through a
 * BWPlayer wrapper fetched for each event.
 */
package net.jalrotia.bedwars.handlers;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.enums.GameState;
import net.jalrotia.bedwars.enums.Team;
import net.jalrotia.bedwars.utils.BWPlayer;
import net.jalrotia.bedwars.utils.manager.ConfigManager;
import net.jalrotia.bedwars.utils.manager.GameManager;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Trident;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

// Sérülés kezelő osztály
public class DamageHandler implements Listener {

    /**
     * Constructing the handler is what activates it: both methods receive events only after this
     * registration with the plugin.
     */
    public DamageHandler(Main main){

        main.getServer().getPluginManager().registerEvents(this, main);

    }

    @EventHandler
    public void onDamage(EntityDamageEvent e){

        // Without a finished setup the handler does nothing, so damage follows normal server
        // rules.
        if(ConfigManager.isSetupped()){

            // Ha a játék WAITING állapotban van
            if(GameManager.isState(GameState.WAITING)){

                e.setCancelled(true); // Semmi sérülés

            }else{

                // Non-player characters are made invulnerable once the match has left WAITING.
                if(e.getEntity() instanceof NPC || e.getEntity() instanceof org.bukkit.entity.NPC){

                    e.setCancelled(true); // Semmi sérülés
                    return;
                }

                if(e.getEntity() instanceof Player){

                    Player rawPlayer = (Player) e.getEntity();
                    // The wrapper supplies the alive flag, team colour and name used below.
                    BWPlayer player = BWPlayer.getMinedarkPlayer(rawPlayer);

                    // Ha a játékos nem él
                    if(!(player.isAlive())){
                        // Players marked as not alive take no damage at all.
                        e.setCancelled(true);
                        return;
                    }

                    // Uses damage after reductions, and a hit that leaves 1 health or less counts
                    // as lethal. For example, 6.0 health minus 5.0 final damage gives 1.0, so the
                    // event is cancelled and the player never reaches the normal death screen.
                    if(rawPlayer.getHealth() - e.getFinalDamage() <= 1){
                        e.setCancelled(true);

                        // Fall deaths are announced to every online player with the fall wording
                        // and the victim goes back to spawn.
                        if(e.getCause() == EntityDamageEvent.DamageCause.FALL){
                            for(Player rawplayers : Bukkit.getOnlinePlayers()){
                                BWPlayer players = BWPlayer.getMinedarkPlayer(rawplayers);
                                players.sendMessage(true, player.getTeamColor()+player.getName()+" §7lezuhant!");
                            }
                            player.teleportToSpawn();
                        }else if(e.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK && e.getCause() != EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK && e.getCause() != EntityDamageEvent.DamageCause.PROJECTILE){
                            for(Player rawplayers : Bukkit.getOnlinePlayers()){
                                BWPlayer players = BWPlayer.getMinedarkPlayer(rawplayers);
                                players.sendMessage(true, player.getTeamColor()+player.getName()+" §7meghalt!");
                            }
                            player.teleportToSpawn();
                        }
                    }
                }

            }
        }

    }

    @EventHandler
    public void onDamageByPlayer(EntityDamageByEntityEvent e){

        // Same gating as onDamage: nothing happens before setup, and all hits are cancelled while
        // WAITING.
        if(ConfigManager.isSetupped()){

            // Ha a játék várakozó állapotban van
            if(GameManager.isState(GameState.WAITING)){
                e.setCancelled(true); // Semmi sérülés!
            }else{

                // Direct melee branch, where both the victim and the damager are players.
                if(e.getEntity() instanceof Player && e.getDamager() instanceof Player){

                    // Játékos lekérése
                    Player rawplayer = (Player) e.getEntity();
                    Player rawkiller = (Player) e.getDamager();
                    BWPlayer player = BWPlayer.getMinedarkPlayer(rawplayer);
                    BWPlayer killer = BWPlayer.getMinedarkPlayer(rawkiller);

                    // Ölő csapatának lekérése
                    Team killer_team = BWPlayer.getMinedarkPlayer(rawkiller).getTeam();
                    Team player_team = BWPlayer.getMinedarkPlayer(rawplayer).getTeam();

                    // Same-team hits are cancelled. If either player has no team, the hit is
                    // allowed.
                    if(player_team != null && killer_team != null && player_team.equals(killer_team)){
                        e.setCancelled(true); // Ne lehessen szétütni a csapattagokat
                        return;
                    }

                    // Ha a játékos nem él
                    if(!(player.isAlive()) || !(killer.isAlive())){
                        // The hit is cancelled when either the victim or the attacker is not
                        // alive.
                        e.setCancelled(true);
                        return;
                    }

                    // Same lethal threshold as onDamage, applied to the damage after reductions.
                    if(rawplayer.getHealth() - e.getFinalDamage() <= 1){

                        e.setCancelled(true);

                        for(Player rawPlayers : Bukkit.getOnlinePlayers()){

                            BWPlayer players = BWPlayer.getMinedarkPlayer(rawPlayers);

                            // Broadcast names the victim and the killer, each in their own team
                            // colour.
                            players.sendMessage(true, player.getTeamColor()+player.getName() + " §7élete véget ért "+killer.getTeamColor()+killer.getName()+" §7keze által.");

                        }

                        // Teleporting replaces death, and the attacker then gets one kill added.
                        player.teleportToSpawn();

                        killer.addKills(1);
                    }
                }

                // Arrow branch: the player who shot the arrow is treated as the killer. Arrows
                // without a player shooter are ignored here.
                if(e.getDamager() instanceof Arrow && e.getEntity() instanceof Player && ((Arrow) e.getDamager()).getShooter() instanceof Player){

                    Arrow arrow = (Arrow) e.getDamager();

                    // Játékos lekérése
                    Player rawplayer = (Player) e.getEntity();
                    Player rawkiller = (Player) arrow.getShooter();
                    BWPlayer player = BWPlayer.getMinedarkPlayer(rawplayer);
                    BWPlayer killer = BWPlayer.getMinedarkPlayer(rawkiller);

                    // Ölő csapatának lekérése
                    Team shooter_team = BWPlayer.getMinedarkPlayer(rawkiller).getTeam();
                    Team player_team = BWPlayer.getMinedarkPlayer(rawplayer).getTeam();

                    // Same-team protection applies to arrows the same way it does to melee.
                    if(player_team != null && shooter_team != null && player_team.equals(shooter_team)){
                        e.setCancelled(true); // Ne lehessen szétütni a csapattagokat
                        return;
                    }

                    // Ha a játékos nem él
                    if(!(player.isAlive()) || !(killer.isAlive())){
                        // Cancels the hit if either the victim or the shooter is not alive.
                        e.setCancelled(true);
                        return;
                    }

                    // Lethal arrow hits follow the same steps as melee: cancel, broadcast,
                    // teleport, then credit the shooter.
                    if(rawplayer.getHealth() - e.getFinalDamage() <= 1){

                        e.setCancelled(true);

                        for(Player rawPlayers : Bukkit.getOnlinePlayers()){

                            BWPlayer players = BWPlayer.getMinedarkPlayer(rawPlayers);

                            players.sendMessage(true, player.getTeamColor()+player.getName() + " §7élete véget ért "+killer.getTeamColor()+killer.getName()+" §7keze által.");

                        }

                        player.teleportToSpawn();

                        killer.addKills(1);
                    }
                }

                // Trident branch, which repeats the arrow logic using the trident's player
                // shooter.
                if(e.getDamager() instanceof Trident && e.getEntity() instanceof Player && ((Trident) e.getDamager()).getShooter() instanceof Player){

                    Trident trident = (Trident) e.getDamager();

                    // Játékos lekérése
                    Player rawplayer = (Player) e.getEntity();
                    Player rawkiller = (Player) trident.getShooter();
                    BWPlayer player = BWPlayer.getMinedarkPlayer(rawplayer);
                    BWPlayer killer = BWPlayer.getMinedarkPlayer(rawkiller);

                    // Ölő csapatának lekérése
                    Team shooter_team = BWPlayer.getMinedarkPlayer(rawkiller).getTeam();
                    Team player_team = BWPlayer.getMinedarkPlayer(rawplayer).getTeam();

                    // Thrown tridents cannot hurt teammates.
                    if(player_team != null && shooter_team != null && player_team.equals(shooter_team)){
                        e.setCancelled(true); // Ne lehessen szétütni a csapattagokat
                        return;
                    }

                    // Ha a játékos nem él
                    if(!(player.isAlive()) || !(killer.isAlive())){
                        // Cancels the hit if either the victim or the thrower is not alive.
                        e.setCancelled(true);
                        return;
                    }

                    // A lethal trident hit is turned into a broadcast, a respawn teleport and one
                    // kill for the thrower.
                    if(rawplayer.getHealth() - e.getFinalDamage() <= 1){

                        e.setCancelled(true);

                        for(Player rawPlayers : Bukkit.getOnlinePlayers()){

                            BWPlayer players = BWPlayer.getMinedarkPlayer(rawPlayers);

                            players.sendMessage(true, player.getTeamColor()+player.getName() + " §7élete véget ért "+killer.getTeamColor()+killer.getName()+" §7keze által.");

                        }

                        player.teleportToSpawn();

                        killer.addKills(1);
                    }
                }

            }
        }
    }
}
