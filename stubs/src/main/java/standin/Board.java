// Stand-in for the Spigot server: part of the small in-memory server behind the API stand-in.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class Board implements Scoreboard {
    private final Map<String, Obj> objectives = new HashMap<>();

    public Objective registerNewObjective(String name, String criteria) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        objectives.put(name, new Obj());
        return objectives.get(name);
    }

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    // The sidebar: its title, then each entry with its score, highest first.
    List<String> sidebar() {
        List<String> lines = new ArrayList<>();
        objectives.values().stream().filter(o -> o.slot == DisplaySlot.SIDEBAR).forEach(o -> {
            lines.add(o.displayName);
            o.scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(s -> lines.add(s.getValue() + " " + s.getKey()));
        });
        return lines;
    }

    static class Obj implements Objective {
        private String displayName;
        private DisplaySlot slot;
        private final Map<String, Integer> scores = new LinkedHashMap<>();

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        /**
         * Several objectives can hold the sidebar at once here; in Bukkit, setting a slot takes it
         * from the objective that had it.
         */
        public void setDisplaySlot(DisplaySlot slot) {
            this.slot = slot;
        }

        public Score getScore(String entry) {
            return score -> scores.put(entry, score);
        }
    }
}
