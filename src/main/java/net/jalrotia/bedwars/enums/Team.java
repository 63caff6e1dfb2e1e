/*
 * Keeps per-team game state for four teams in static fields: lists of member names, bed-standing
 * flags and shop levels. The enum constants carry no data themselves. Each static helper takes a
 * Team and picks the matching field through an equals chain, so the whole running plugin shares
 * one set of this state. Handlers add and remove players by name and read the member lists for
 * team chat. A bed flag is switched to false when an enemy breaks that bed. getAliveSize resolves
 * each stored name back to an online player to count survivors.
 */
package net.jalrotia.bedwars.enums;

import java.util.ArrayList;

import net.jalrotia.bedwars.utils.BWPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

// Csapatok
public enum Team {
    BLUE, RED, YELLOW, GREEN; // Csapathoz pontosan egy szín
    /**
     * Members are stored as player names rather than Player objects, so code that needs the player
     * resolves each name through Bukkit.getPlayer.
     */
    public static ArrayList<String> bluePlayers = new ArrayList<String>();
    public static ArrayList<String> redPlayers = new ArrayList<String>();
    public static ArrayList<String> greenPlayers = new ArrayList<String>();
    public static ArrayList<String> yellowPlayers = new ArrayList<String>();
    /**
     * True means the bed still stands; once it is false, BlockHandler no longer treats breaks at
     * that bed's location as a bed destruction.
     */
    public static Boolean blueBedstatus = true; // Kék ágy van
    public static Boolean redBedstatus = true; // Piros ágy van
    public static Boolean greenBedstatus = true; // Zöld ágy van
    public static Boolean yellowBedstatus = true; // Sárga ágy van
    public static Integer redshoplvl = 1; // Piros csapat shop szintje --- 1 kezdés!!!
    public static Integer blueshoplvl = 1; // Kék csapat shop szintje --- 1 kezdés!!!
    public static Integer greenshoplvl = 1; // Zöld csapat shop szintje --- 1 kezdés!!!
    public static Integer yellowshoplvl = 1; // Sárga csapat shop szintje --- 1 kezdés!!!

    // Ágy státusz lekérése
    public static Boolean getBedStatus(Team team){
        // Only one branch can match, and the final null return is not reached by any of the four
        // constants.
        if(team.equals(Team.BLUE)){
            return blueBedstatus;
        }
        if(team.equals(Team.RED)){
            return redBedstatus;
        }
        if(team.equals(Team.YELLOW)){
            return yellowBedstatus;
        }
        if(team.equals(Team.GREEN)){
            return greenBedstatus;
        }
        return null;
    }

    // Ágy státusz beállítása
    public static void setBedStatus(Team team, Boolean status){
        // Exactly one field changes; the other three teams' flags are left as they were.
        if(team.equals(Team.BLUE)){
            blueBedstatus = status;
        }else if(team.equals(Team.RED)){
            redBedstatus = status;
        }else if(team.equals(Team.YELLOW)){
            yellowBedstatus = status;
        }else if(team.equals(Team.GREEN)){
            greenBedstatus = status;
        }
    }

    // Shop szint beállítása
    public static void setShopLevel(Team team, Integer level){
        if(team.equals(Team.BLUE)){
            blueshoplvl = level;
        }else if(team.equals(Team.RED)){
            redshoplvl = level;
        }else if(team.equals(Team.YELLOW)){
            yellowshoplvl = level;
        }else if(team.equals(Team.GREEN)){
            greenshoplvl = level;
        }
    }

    // Shop szintjének lekérése
    public static Integer getShopLevel(Team team){
        // Returns the level last stored by setShopLevel, or 1 if it has never been set.
        if(team.equals(Team.BLUE)){
            return blueshoplvl;
        }
        if(team.equals(Team.RED)){
            return redshoplvl;
        }
        if(team.equals(Team.YELLOW)){
            return yellowshoplvl;
        }
        if(team.equals(Team.GREEN)){
            return greenshoplvl;
        }
        return null;
    }

    // Csapat tagjainak lekérése
    public static ArrayList<String> getMembers(Team team){
        // The returned list is the live static list, so changes a caller makes to it change the
        // team's membership.
        if(team.equals(Team.BLUE)){
            return bluePlayers;
        }
        if(team.equals(Team.RED)){
            return redPlayers;
        }
        if(team.equals(Team.YELLOW)){
            return yellowPlayers;
        }
        if(team.equals(Team.GREEN)){
            return greenPlayers;
        }
        return null;
    }

    // Élő játékosok számának lekérése
    public static Integer getAliveSize(Team team){
        // Resolves each stored name to an online Player and asks its BWPlayer whether it is alive.
        // For example, if red holds three names and one of them is dead, two names are collected
        // and 2 is returned. The temporary list exists only to be counted.
        ArrayList<String> alives = new ArrayList<String>();
        for(String playernames : Team.getMembers(team)){
            if(BWPlayer.getMinedarkPlayer(Bukkit.getPlayer(playernames)).isAlive()){
                alives.add(playernames);
            }
        }
        return alives.size();
    }

    // Játékos hozzáadása csapathoz
    public static void addMember(Team team, Player player){
        // The name is added without a duplicate check, so adding the same player twice gives two
        // entries, and getAliveSize then counts that player twice.
        if(team.equals(Team.BLUE)){
            bluePlayers.add(player.getName());
        }else if(team.equals(Team.RED)){
            redPlayers.add(player.getName());
        }else if(team.equals(Team.YELLOW)){
            yellowPlayers.add(player.getName());
        }else if(team.equals(Team.GREEN)){
            greenPlayers.add(player.getName());
        }
    }

    // Játékos eltávolítása csapatból
    public static void removeMember(Team team, Player player){
        if(team.equals(Team.BLUE)){
            // ArrayList.remove(Object) drops only the first matching name and does nothing if the
            // name is absent.
            bluePlayers.remove(player.getName());
        }else if(team.equals(Team.RED)){
            redPlayers.remove(player.getName());
        }else if(team.equals(Team.YELLOW)){
            yellowPlayers.remove(player.getName());
        }else if(team.equals(Team.GREEN)){
            greenPlayers.remove(player.getName());
        }
    }

    // Csapat nevének lekérése
    public static String getName(Team team){
        // Returns the team's Hungarian name; the final null is not reached by any of the four
        // constants.
        if(team.equals(Team.BLUE)){
            return "Kék";
        }
        if(team.equals(Team.RED)){
            return "Piros";
        }
        if(team.equals(Team.YELLOW)){
            return "Sárga";
        }
        if(team.equals(Team.GREEN)){
            return "Zöld";
        }
        return null;
    }
}
