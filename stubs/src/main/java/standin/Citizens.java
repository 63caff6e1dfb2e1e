// Stand-in for the Spigot server: part of the small in-memory server behind the API stand-in.
package standin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.configuration.file.YamlConfiguration;

// Stand-in for the Citizens plug-in: its NPCs, kept in <server folder>/citizens.yml.
public class Citizens implements NPCRegistry {
    final List<Npc> npcs = new ArrayList<>();
    private final StandinServer server;
    private final File file;

    Citizens(StandinServer server) {
        this.server = server;
        this.file = new File(server.folder, "citizens.yml");
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(file);
        for (int id = 0; saved.contains(id + ".name"); id++) {
            Npc npc = new Npc(id, EntityType.valueOf(saved.getString(id + ".type")), saved.getString(id + ".name"));
            if (saved.contains(id + ".world")) {
                npc.location = new Location(server.getWorld(saved.getString(id + ".world")), saved.getDouble(id + ".x"), saved.getDouble(id + ".y"), saved.getDouble(id + ".z"));
            }
            npcs.add(npc);
        }
    }

    public NPC createNPC(EntityType type, String name) {
        npcs.add(new Npc(npcs.size(), type, name));
        save();
        return npcs.get(npcs.size() - 1);
    }

    private void save() {
        YamlConfiguration saved = new YamlConfiguration();
        for (Npc npc : npcs) {
            saved.set(npc.id + ".name", npc.name);
            saved.set(npc.id + ".type", npc.type.name());
            if (npc.location != null) {
                saved.set(npc.id + ".world", npc.location.getWorld().getName());
                saved.set(npc.id + ".x", npc.location.getX());
                saved.set(npc.id + ".y", npc.location.getY());
                saved.set(npc.id + ".z", npc.location.getZ());
            }
        }
        try {
            saved.save(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    class Npc extends Thing implements NPC {
        final int id;
        final String name;

        Npc(int id, EntityType type, String name) {
            super(type, null);
            this.id = id;
            this.name = name;
        }

        /**
         * Only records the location, rewrites citizens.yml and logs a line, and always gives true;
         * Citizens would put a living entity into the world and can report failure.
         */
        public boolean spawn(Location at) {
            location = at;
            save();
            server.print("[Citizens] NPC " + id + " \"" + name + "\" at " + StandinServer.at(at));
            return true;
        }

        public Location getStoredLocation() {
            return location;
        }
    }
}
