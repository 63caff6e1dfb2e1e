package net.jalrotia.bedwars;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.io.TempDir;

import standin.Console;

// Runs console lines against the stand-in server with the plug-in in a temporary server folder, and reads what it prints.
abstract class ConsoleTest {
    @TempDir
    Path server;

    String run(String... lines) throws Exception {
        // Each run starts a fresh server on the same folder, so config.yml and the worlds carry
        // over from one run to the next within a test.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedReader in = new BufferedReader(new StringReader(String.join("\n", lines))) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();
                // A "#" line still goes to the console after the hook runs, so the hook happens in
                // order between the commands around it.
                if (line != null && line.startsWith("#")) {
                    comment(line.substring(1));
                }
                return line;
            }
        };
        // UTF-8 with autoflush keeps the § codes and Hungarian letters intact for the string
        // assertions.
        Console.run(server.toFile(), new File("target/classes"), in, new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    // A test's own step, done when the console reaches a comment line (#TEXT): none here.
    void comment(String text) throws IOException {
    }

    // An operator sets up the whole arena on the map world "arena" by commands; the server is stopped then.
    String setUpArena(String... config) throws Exception {
        List<String> lines = new ArrayList<>(List.of("join Admin", "op Admin", "world arena", "save", "cmd Admin bw setworldname arena",
                "cmd Admin bw setlobby", "cmd Admin bw setspec"));
        // Team offsets on the x/z axes: beds at 10 and 11 blocks out and the spawn at 12, e.g. red
        // has beds at 10 64 0 and 11 64 0 and its spawn at 12 65 0.
        String[][] teams = {{"red", "1", "0"}, {"blue", "-1", "0"}, {"green", "0", "1"}, {"yellow", "0", "-1"}};
        for (String[] team : teams) {
            int dx = Integer.parseInt(team[1]), dz = Integer.parseInt(team[2]);
            String bed = team[0].toUpperCase() + "_BED arena";
            // The bed blocks are placed before each setbed, so a bed stands where Admin is
            // teleported.
            lines.addAll(List.of("block " + 10 * dx + " 64 " + 10 * dz + " " + bed, "block " + 11 * dx + " 64 " + 11 * dz + " " + bed,
                    "tp Admin " + 12 * dx + " 65 " + 12 * dz + " arena", "cmd Admin bw setspawn " + team[0], "cmd Admin bw setvillager " + team[0],
                    "tp Admin " + 10 * dx + " 64 " + 10 * dz + " arena", "cmd Admin bw setbed " + team[0] + " top",
                    "tp Admin " + 11 * dx + " 64 " + 11 * dz + " arena", "cmd Admin bw setbed " + team[0] + " bottom"));
        }
        // The second "save" stores the map world with its beds, which later games get back.
        lines.addAll(List.of("tp Admin 5 65 5 arena", "cmd Admin bw spawner add bronze", "cmd Admin bw spawner add iron",
                "cmd Admin bw spawner add gold", "save", "quit Admin"));
        // Extra lines run after Admin quits and before the stop.
        lines.addAll(List.of(config));
        lines.add("stop");
        return run(lines.toArray(new String[0]));
    }

    // On the set-up arena Alice picks red and Bob blue with the book, and the countdown starts the game.
    String play(String... lines) throws Exception {
        // Items arrive only after 6 ticks; slot 3 of the book is red and slot 1 blue; the
        // 30-second countdown is 600 ticks, so after "tick 606" the game has started.
        List<String> all = new ArrayList<>(List.of("join Alice", "join Bob", "tick 6", "use Alice", "click Alice 3", "use Bob", "click Bob 1", "tick 606"));
        all.addAll(List.of(lines));
        return run(all.toArray(new String[0]));
    }

    // An admin's edit of config.yml between two starts.
    void setConfig(String from, String to) throws Exception {
        Path file = server.resolve("plugins/Bedwars/config.yml");
        // String.replace changes every occurrence and silently nothing if "from" is absent; the
        // edit takes effect at the next run, because onDisable writes the config back at stop.
        java.nio.file.Files.writeString(file, config().replace(from, to));
    }

    String config() throws Exception {
        return java.nio.file.Files.readString(server.resolve("plugins/Bedwars/config.yml"));
    }
}
