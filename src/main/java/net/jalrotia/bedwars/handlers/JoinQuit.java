/*
 * Handles players joining and leaving the server: join and quit broadcast messages are suppressed,
 * and each player is wrapped in a BWPlayer. On join, a configured arena sends the player to the
 * lobby spawn with the setup inventory while the game is WAITING, and otherwise to the spectator
 * point as a spectator. An unconfigured arena instead warns the player and prints the missing
 * setup commands to the console. On quit the wrapper is removed and, during a RUNNING game, a
 * winner check runs.
 */
package net.jalrotia.bedwars.handlers;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.enums.GameState;
import net.jalrotia.bedwars.utils.BWPlayer;
import net.jalrotia.bedwars.utils.manager.ConfigManager;
import net.jalrotia.bedwars.utils.manager.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuit implements Listener {

    /**
     * Registering in the constructor means creating the object is all it takes to start receiving
     * events.
     */
    public JoinQuit(Main main) {
        main.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        e.setJoinMessage(null);
        Player p = e.getPlayer();
        BWPlayer player = BWPlayer.getMinedarkPlayer(p);
        if (ConfigManager.isSetupped()) {
            if (GameManager.isState(GameState.WAITING)) {
                // The teleport and inventory setup run 6 ticks (0.3 s at 20 ticks per second)
                // after the join event, not inside it.
                Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
                    @Override
                    public void run() {
                        player.teleport("lobby.spawn");
                        player.setupInventory();
                    }
                }, 6L);
            } else {
                // Any state other than WAITING, not only RUNNING, sends the joining player to the
                // spectator point.
                Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
                    @Override
                    public void run() {
                        player.teleport("lobby.spectator");
                        player.setSpectator();
                    }
                }, 6L);
            }
        } else {
            // Only the joining player and the console get these warnings; nothing is scheduled, so
            // the player stays where they joined.
            player.sendMessage(true, "§4Amennyiben még most állítod be az arénát ezt hagyd figyelmen kívül. §cAz aréna nem áll készen az elindulásra! Nézd meg a Console-t mit felejtettél el beállítani!");
            Bukkit.getConsoleSender().sendMessage("§cA Bedwars plugin nincs, vagy nincs teljesen beállítva!");
            Bukkit.getConsoleSender().sendMessage("§cAz alábbi beállítások közül legalább egy nincsen beállítva:");
            Bukkit.getConsoleSender().sendMessage("");
            Bukkit.getConsoleSender().sendMessage("§c- Lobby spawn (/bw setlobby)");
            Bukkit.getConsoleSender().sendMessage("§c- Spectator spawn (/bw setspec)");
            Bukkit.getConsoleSender().sendMessage("§c- Valamelyik csapat spawn (/bw setspawn <csapat>)");
            Bukkit.getConsoleSender().sendMessage("§c- Valamelyik csapat ágy (/bw setbed <csapat> <top,bottom>)");
            Bukkit.getConsoleSender().sendMessage("§c- Valamelyik csapat boltos (/bw setvillager <csapat>)");
            Bukkit.getConsoleSender().sendMessage("§c- A Map neve (/bw setworldname <világ neve>)");
            Bukkit.getConsoleSender().sendMessage("");
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        e.setQuitMessage(null);
        Player p = e.getPlayer();
        BWPlayer player = BWPlayer.getMinedarkPlayer(p);
        player.remove();
        // A quit in any other state only removes the wrapper and never triggers the winner check.
        if (GameManager.isState(GameState.RUNNING)) {
            GameManager.tryToSetWinner();
        }
    }

}
