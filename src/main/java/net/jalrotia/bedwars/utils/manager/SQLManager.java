/*
 * Keeps Bedwars player statistics and match records in two MySQL tables, using JDBC prepared
 * statements on the connection returned by Main.getMySQL(). The two create-table methods need to
 * run before the rest, because every other statement names those tables. Stats rows are keyed by
 * the player's UUID string. Each getter and adder first checks playerExitsts; when no row exists
 * it inserts a zeroed one through createPlayer and then calls itself again. createMatch stores the
 * four team rosters and a start date, and getMatchID later finds that row by the same date string.
 * SQL errors are printed and swallowed, so getters return null and writers leave the data
 * unchanged.
 */
package net.jalrotia.bedwars.utils.manager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.enums.Team;

import org.bukkit.entity.Player;

public class SQLManager {

    /**
     * IF NOT EXISTS means calling this on every start leaves an existing table and its rows as
     * they are. A failure, such as a missing connection, is only printed. The id column
     * auto-increments, so createMatch leaves it out of its insert.
     */
    public static void tryToCreateMatchesTable() {
        try { PreparedStatement preparedStatement = Main.getMySQL().getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS `bedwars-matches` (" +
                "   `id` int(11) NOT NULL AUTO_INCREMENT," +
                "  `blue_team` varchar(100) NOT NULL," +
                "  `red_team` varchar(100) NOT NULL," +
                "  `green_team` varchar(100) NOT NULL," +
                "  `yellow_team` varchar(100) NOT NULL," +
                "  `start_date` varchar(1000) NOT NULL, PRIMARY KEY (ID))");
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern for per-player stats. Every non-id column is NOT NULL with no
     * default, which is why createPlayer sets all six values explicitly.
     */
    public static void tryToCreateStatsTable() {
        try { PreparedStatement preparedStatement = Main.getMySQL().getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS `bedwars-stats` (" +
                "   `id` int(11) NOT NULL AUTO_INCREMENT," +
                "  `username` varchar(100) NOT NULL," +
                "  `uuid` varchar(1000) NOT NULL," +
                "  `kills` int(100) NOT NULL," +
                "  `deaths` int(100) NOT NULL," +
                "  `matches` int(100) NOT NULL," +
                "  `wins` int(255) NOT NULL, PRIMARY KEY (ID))");
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when a stats row with this player's UUID is found. Because uuid is NOT NULL,
     * any found row yields true. When nothing matches, rs.next() is false and the method falls
     * through to return false.
     */
    public static boolean playerExitsts(Player player) {
        try (PreparedStatement statement = Main.getMySQL().getConnection().prepareStatement("SELECT * FROM `bedwars-stats` WHERE uuid=?")) {
            statement.setString(1, player.getUniqueId().toString());
            ResultSet rs = statement.executeQuery();
            if(rs.next())
                return rs.getString("uuid") != null;
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
            return true; // hibánál nem tudni, van-e sora: ne kerüljön be még egy
        }
        return false;
    }

    /**
     * Inserts a fresh stats row with all four counters at zero. It does not check for an existing
     * row itself, so callers check playerExitsts first.
     */
    public static void createPlayer(Player player) {
        try (PreparedStatement update = Main.getMySQL().getConnection().prepareStatement("INSERT INTO `bedwars-stats` (`username`, `uuid`, `kills`, `deaths`, `matches`, `wins`) VALUES (?, ?, ?, ?, ?, ?);")) {
            // The name is stored lowercased, so "Steve" becomes "steve". All lookups in this class
            // match on uuid, not on username.
            update.setString(1, player.getName().toLowerCase());
            update.setString(2, player.getUniqueId().toString());
            update.setInt(3, 0);
            update.setInt(4, 0);
            update.setInt(5, 0);
            update.setInt(6, 0);
            update.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each team list becomes one string with a semicolon after every name. Players "a" and "b"
     * give "a;b;", and an empty team gives an empty string. The date is stored exactly as passed,
     * so getMatchID must receive the identical string to find this row.
     */
    public static void createMatch(String date) {
        try {
            String blue_team = "";
            for(String players : Team.bluePlayers)
                blue_team = blue_team + players + ";";
            String red_team = "";
            for(String players : Team.redPlayers)
                red_team = red_team + players + ";";
            String green_team = "";
            for(String players : Team.greenPlayers)
                green_team = green_team + players + ";";
            String yellow_team = "";
            for(String players : Team.yellowPlayers)
                yellow_team = yellow_team + players + ";";
            PreparedStatement preparedStatement = Main.getMySQL().getConnection().prepareStatement("INSERT INTO `bedwars-matches` (blue_team, red_team, green_team, yellow_team, start_date) VALUES(?, ?, ?, ?, ?)");
            preparedStatement.setString(1, blue_team);
            preparedStatement.setString(2, red_team);
            preparedStatement.setString(3, green_team);
            preparedStatement.setString(4, yellow_team);
            preparedStatement.setString(5, date);
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the id of the first row whose start_date equals date. If no row matches, rs.next()
     * returns false and getInt throws SQLException, which is caught, so the method returns null.
     * If several matches share a date, the row the database returns first decides the result.
     */
    public static Integer getMatchID(String date) {
        try (PreparedStatement preparedStatement = Main.getMySQL().getConnection().prepareStatement("SELECT * FROM `bedwars-matches` WHERE start_date=?")) {
            preparedStatement.setString(1, date);
            ResultSet rs = preparedStatement.executeQuery();
            rs.next();
            return rs.getInt("id");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Makes sure a row exists, then reads kills. For a new player, createPlayer inserts zeros and
     * the recursive call finds that row, so the result is 0. Null comes back only after a caught
     * SQLException.
     */
    public static Integer getKills(Player player) {
        if(playerExitsts(player)) {
            try (PreparedStatement preparedStatement = Main.getMySQL().getConnection().prepareStatement("SELECT * FROM `bedwars-stats` WHERE uuid=?")) {
                preparedStatement.setString(1, player.getUniqueId().toString());
                ResultSet rs = preparedStatement.executeQuery();
                rs.next();
                return rs.getInt("kills");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            createPlayer(player);
            return getKills(player);
        }
        return null;
    }

    /**
     * Same flow as getKills, reading the deaths column instead.
     */
    public static Integer getDeaths(Player player) {
        if(playerExitsts(player)) {
            try (PreparedStatement preparedStatement = Main.getMySQL().getConnection().prepareStatement("SELECT * FROM `bedwars-stats` WHERE uuid=?")) {
                preparedStatement.setString(1, player.getUniqueId().toString());
                ResultSet rs = preparedStatement.executeQuery();
                rs.next();
                return rs.getInt("deaths");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            createPlayer(player);
            return getDeaths(player);
        }
        return null;
    }

    /**
     * Same flow as getKills, reading the wins column instead.
     */
    public static Integer getWins(Player player) {
        if(playerExitsts(player)) {
            try (PreparedStatement preparedStatement = Main.getMySQL().getConnection().prepareStatement("SELECT * FROM `bedwars-stats` WHERE uuid=?")) {
                preparedStatement.setString(1, player.getUniqueId().toString());
                ResultSet rs = preparedStatement.executeQuery();
                rs.next();
                return rs.getInt("wins");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            createPlayer(player);
            return getWins(player);
        }
        return null;
    }

    /**
     * Same flow as getKills, reading the matches column instead.
     */
    public static Integer getMatches(Player player) {
        if(playerExitsts(player)) {
            try (PreparedStatement preparedStatement = Main.getMySQL().getConnection().prepareStatement("SELECT * FROM `bedwars-stats` WHERE uuid=?")) {
                preparedStatement.setString(1, player.getUniqueId().toString());
                ResultSet rs = preparedStatement.executeQuery();
                rs.next();
                return rs.getInt("matches");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            createPlayer(player);
            return getMatches(player);
        }
        return null;
    }

    /**
     * The increment happens inside SQL as kills=kills+?, so no read is needed first. For example,
     * a row with kills 3 and an argument of 2 becomes 5, and a negative argument subtracts. setInt
     * unboxes the Integer, so passing null throws NullPointerException.
     */
    public static void addKills(Player player, Integer kills) {
        if(playerExitsts(player)) {
            try (PreparedStatement preparedStatement = Main.getMySQL().getConnection().prepareStatement("UPDATE `bedwars-stats` SET kills=kills+? WHERE uuid=?")) {
                preparedStatement.setInt(1, kills);
                preparedStatement.setString(2, player.getUniqueId().toString());
                preparedStatement.executeUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            // After the zeroed row is inserted, the recursive call takes the update branch and
            // adds to 0.
            createPlayer(player);
            addKills(player, kills);
        }
    }

    /**
     * Same flow as addKills, applied to the deaths column.
     */
    public static void addDeaths(Player player, Integer deaths) {
        if(playerExitsts(player)) {
            try (PreparedStatement preparedStatement = Main.getMySQL().getConnection().prepareStatement("UPDATE `bedwars-stats` SET deaths=deaths+? WHERE uuid=?")) {
                preparedStatement.setInt(1, deaths);
                preparedStatement.setString(2, player.getUniqueId().toString());
                preparedStatement.executeUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            createPlayer(player);
            addDeaths(player, deaths);
        }
    }

    /**
     * Same flow as addKills, applied to the wins column.
     */
    public static void addWins(Player player, Integer wins) {
        if(playerExitsts(player)) {
            try (PreparedStatement preparedStatement = Main.getMySQL().getConnection().prepareStatement("UPDATE `bedwars-stats` SET wins=wins+? WHERE uuid=?")) {
                preparedStatement.setInt(1, wins);
                preparedStatement.setString(2, player.getUniqueId().toString());
                preparedStatement.executeUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            createPlayer(player);
            addWins(player, wins);
        }
    }

    /**
     * Same flow as addKills, applied to the matches column.
     */
    public static void addMatches(Player player, Integer matches) {
        if(playerExitsts(player)) {
            try (PreparedStatement preparedStatement = Main.getMySQL().getConnection().prepareStatement("UPDATE `bedwars-stats` SET matches=matches+? WHERE uuid=?")) {
                preparedStatement.setInt(1, matches);
                preparedStatement.setString(2, player.getUniqueId().toString());
                preparedStatement.executeUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            createPlayer(player);
            addMatches(player, matches);
        }
    }

}
