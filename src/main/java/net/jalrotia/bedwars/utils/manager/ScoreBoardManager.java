/*
 * Gives each player a freshly built sidebar scoreboard for a BedWars match and colours their
 * tab-list name. refreshScoreboard is the single public entry point: setScoreboard creates a new
 * board with a "Teams" sidebar objective whose title carries the game time, then updateScoreboard
 * looks that objective up on the player's current board and fills its lines according to the game
 * state. The order matters, because updateScoreboard finds its objective by name on the board that
 * setScoreboard just installed.
 */
package net.jalrotia.bedwars.utils.manager;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.enums.GameState;
import net.jalrotia.bedwars.enums.Team;
import net.jalrotia.bedwars.utils.BWPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class ScoreBoardManager {

    /**
     * A new board is created on every call, so lines from any earlier board are dropped rather
     * than edited.
     */
    private static void setScoreboard(Player rawp) {
        BWPlayer player = BWPlayer.getMinedarkPlayer(rawp);
        Team team = player.getTeam();

        ScoreboardManager sm = Bukkit.getScoreboardManager();
        Scoreboard s = sm.getNewScoreboard();
        Objective o = s.registerNewObjective("Teams", "dummy");
        o.setDisplaySlot(DisplaySlot.SIDEBAR);
        o.setDisplayName("§c§lBedWars §7 §e" + toMinutes(GameManager.getGametime()));
        // A player with no team gets a gray name. A team member who is not alive gets dark gray
        // italic whatever their team. A team outside the four checked colours keeps its current
        // list name.
        if(team != null) {
            if(player.isAlive()) {
                if(team.equals(Team.BLUE))
                    rawp.setPlayerListName("§9" + rawp.getName());
                else if(team.equals(Team.RED))
                    rawp.setPlayerListName("§4" + rawp.getName());
                else if(team.equals(Team.YELLOW))
                    rawp.setPlayerListName("§e" + rawp.getName());
                else if(team.equals(Team.GREEN))
                    rawp.setPlayerListName("§a" + rawp.getName());

            } else
                rawp.setPlayerListName("§8§o" + rawp.getName());
        } else
            rawp.setPlayerListName("§7" + rawp.getName());
        rawp.setScoreboard(s);

    }

    /**
     * The "Teams" objective must already exist on the player's board. Without it, o is null and
     * the first getScore call throws a NullPointerException.
     */
    private static void updateScoreboard(Player rawp) {
        BWPlayer player = BWPlayer.getMinedarkPlayer(rawp);
        Scoreboard s = rawp.getScoreboard();
        Objective o = s.getObjective("Teams");

        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String date = format.format(curDate);

        // Scores 13 down to 1 fix the order of the lines from top to bottom. The blank rows use
        // different strings ("", "§1", "§2", "§3") because entries are keyed by their text, so
        // identical text would merge into one line. Game states other than WAITING, RUNNING and
        // END leave the sidebar showing only its title.
        if(GameManager.isState(GameState.WAITING)) {
            o.getScore("").setScore(13);
            o.getScore("§fCsapatok:").setScore(12);
            o.getScore(" §a" + getStatusOfTeam(Team.GREEN) + " §4" + getStatusOfTeam(Team.RED) + " §9" + getStatusOfTeam(Team.BLUE) + " §e" + getStatusOfTeam(Team.YELLOW)).setScore(11);
            o.getScore("§1").setScore(10);
            o.getScore("§fTársak: §aN/A").setScore(9);
            o.getScore("§fÖlések: §e0").setScore(8);
            o.getScore("§fHálálok: §e0").setScore(7);
            o.getScore("§2").setScore(6);
            o.getScore("§fAktuális pálya:").setScore(5);
            o.getScore(Main.getInstance().getConfig().getString("game.map_name")).setScore(4);
            o.getScore("§3").setScore(3);
            o.getScore("§fDátum: §7" + date).setScore(2);
            o.getScore("§fMatchID: §bN/A").setScore(1);
        } else if(GameManager.isState(GameState.RUNNING) || GameManager.isState(GameState.END)) {
            o.getScore("").setScore(13);
            o.getScore("§fCsapatok:").setScore(12);
            o.getScore(" §a" + getStatusOfTeam(Team.GREEN) + " §4" + getStatusOfTeam(Team.RED) + " §9" + getStatusOfTeam(Team.BLUE) + " §e" + getStatusOfTeam(Team.YELLOW)).setScore(11);
            o.getScore("§1").setScore(10);
            // This shows the number of alive players in the viewer's own team, or N/A when the
            // viewer has no team.
            o.getScore("§fTársak: §a" + (player.getTeam() != null ? Team.getAliveSize(player.getTeam()) : "N/A")).setScore(9);
            o.getScore("§fÖlések: §e" + player.getKills()).setScore(8);
            o.getScore("§fHálálok: §e" + player.getDeaths()).setScore(7);
            o.getScore("§2").setScore(6);
            o.getScore("§fAktuális pálya:").setScore(5);
            o.getScore(Main.getInstance().getConfig().getString("game.map_name")).setScore(4);
            o.getScore("§3").setScore(3);
            o.getScore("§fDátum: §7" + date).setScore(2);
            o.getScore("§fMatchID: §b" + GameManager.getMatchID()).setScore(1);
        }
        rawp.setScoreboard(s);
    }

    /**
     * Rebuilding comes first so that updating always writes to a board that has the "Teams"
     * objective.
     */
    public static void refreshScoreboard(Player p) {
        setScoreboard(p);
        updateScoreboard(p);
    }

    /**
     * A true bed status gives a block symbol. Otherwise the team's alive count is shown, for
     * example "2". A team with no players left gets a gray block.
     */
    private static String getStatusOfTeam(Team team) {
        if(Team.getBedStatus(team))
            return "▉";
        else if(Team.getAliveSize(team) > 0)
            return Team.getAliveSize(team).toString();
        return "§7▉";
    }

    /**
     * Minutes are counted by repeatedly subtracting 60, for example 125 becomes 65, then 5, with
     * min = 2.
     */
    private static String toMinutes(Integer i) {
        int sec = i;
        int min = 0;
        while(sec >= 60) {
            sec -= 60;
            min++;
        }
        // pad single-digit seconds with a leading zero
        if (String.valueOf(sec).split("").length == 1)
            return min + ":0" + sec;
        return min + ":" + sec;
    }

}
