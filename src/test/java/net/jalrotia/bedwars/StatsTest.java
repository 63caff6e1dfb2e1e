/*
 * Checks the statistics the plug-in keeps in MySQL, against the database at localhost:3306.
 * statisticsInMySQL drops both tables, enables statistics in config.yml, and plays one game that
 * Alice wins and one that nobody wins. It then reads the match and player rows the plug-in wrote.
 * databaseOutOfReach first checks the message for a failed connection. Then, through the comment
 * hook, it drops the tables while the server runs and expects the game to go on. comment turns
 * each console line starting with # into SQL run on the same database.
 */
package net.jalrotia.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// Needs the MariaDB that .ci/run starts on this machine, with the database and user of config.yml.
class StatsTest extends ConsoleTest {

    /**
     * Both the setup and the checks use the same database, user and password.
     */
    private Connection connect() throws Exception {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/bedwars", "bedwars", "bedwars");
    }

    @Test
    void statisticsInMySQL() throws Exception {
        try (Connection db = connect(); Statement sql = db.createStatement()) {
            // Dropping both tables first makes the plug-in create them anew, so match IDs start at
            // 1 and the first row is the game just played.
            sql.executeUpdate("DROP TABLE IF EXISTS `bedwars-matches`, `bedwars-stats`");
        }
        setUpArena();
        setConfig("enabled: false", "enabled: true");
        String out = play("break Alice -10 64 0", "hit Alice Bob 30", "tick 20", "board Alice");
        play("stop"); // a second game, in which nobody wins
        assertTrue(out.contains("[console] §aSikeresen csatlakoztál a MySQL adatbázishoz!") && out.contains("[Alice board] 1 §fMatchID: §b1"), out);
        try (Connection db = connect(); Statement sql = db.createStatement()) {
            ResultSet match = sql.executeQuery("SELECT * FROM `bedwars-matches` ORDER BY id");
            assertTrue(match.next());
            // Each team column lists its players, each followed by ';'. Bob is on blue, Alice on
            // red, and green and yellow are empty.
            assertEquals("Bob;|Alice;||", match.getString("blue_team") + "|" + match.getString("red_team") + "|" + match.getString("green_team") + "|"
                    + match.getString("yellow_team"));
            assertTrue(match.getString("start_date").matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            ResultSet stats = sql.executeQuery("SELECT * FROM `bedwars-stats` ORDER BY username");
            StringBuilder rows = new StringBuilder();
            while (stats.next()) {
                rows.append(stats.getString("username")).append(' ').append(stats.getString("uuid").length()).append(' ').append(stats.getInt("kills")).append(' ')
                        .append(stats.getInt("deaths")).append(' ').append(stats.getInt("matches")).append(' ').append(stats.getInt("wins")).append('\n');
            }
            // Names are stored lower case and UUIDs as 36-character text. Both players count 2
            // matches from the two games. Alice has 1 kill and the one win, and Bob has 1 death.
            assertEquals("alice 36 1 0 2 1\nbob 36 0 1 2 0\n", rows.toString(), "kills, deaths, matches and wins add up by UUID");
        }
    }

    // #SQL runs SQL on the database while the server runs.
    @Override
    void comment(String sql) throws IOException {
        // readLine may throw only IOException, so any SQL failure is wrapped in one.
        try (Connection db = connect(); Statement statement = db.createStatement()) {
            statement.executeUpdate(sql);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) // the lost tables must not send the plug-in round in circles
    void databaseOutOfReach() throws Exception {
        setUpArena();
        setConfig("enabled: false", "enabled: true");
        // Port 1 makes the connection fail, which a bare start and stop is enough to report. The
        // real port is then put back.
        setConfig("port: 3306", "port: 1");
        assertTrue(run("stop").contains("[console] §cNem sikerült csatlakozni a MySQL adatbázishoz!"));
        setConfig("port: 1", "port: 3306");
        // The drop runs before anyone joins, while the session has its working connection, so the
        // plug-in's later writes hit missing tables. The kill is still counted on the board, and
        // MatchID shows N/A.
        String out = run("#DROP TABLE `bedwars-matches`, `bedwars-stats`", "join Alice", "join Bob", "tick 6", "use Alice", "click Alice 3", "use Bob", "click Bob 1",
                "tick 606", "hit Alice Bob 30", "tick 20", "board Alice");
        assertTrue(out.contains("[Alice board] 8 §fÖlések: §e1") && out.contains("[Alice board] 1 §fMatchID: §bN/A") && !out.contains("[error]"),
                "the game goes on when the statistics fail: " + out);
    }
}
