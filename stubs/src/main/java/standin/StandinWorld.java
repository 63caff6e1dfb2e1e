// Stand-in for the Spigot server: part of the small in-memory server behind the API stand-in.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

// A world: its blocks by "x y z", kept in <server folder>/<name>/blocks.txt, and its entities.
public class StandinWorld implements World {
    final String name;
    final StandinServer server;
    final Map<String, Material> blocks = new TreeMap<>();
    final List<Entity> entities = new ArrayList<>();
    boolean autoSave = true;

    StandinWorld(StandinServer server, String name) {
        this.server = server;
        this.name = name;
        try {
            for (String line : Files.readAllLines(file().toPath())) {
                blocks.put(line.substring(0, line.lastIndexOf(' ')), Material.valueOf(line.substring(line.lastIndexOf(' ') + 1)));
            }
        } catch (IOException e) {
            // not saved yet: an empty world
        }
    }

    File file() {
        return new File(server.folder, name + "/blocks.txt");
    }

    void save() throws IOException {
        file().getParentFile().mkdirs();
        List<String> lines = new ArrayList<>();
        blocks.forEach((at, material) -> lines.add(at + " " + material));
        Files.write(file().toPath(), lines);
    }

    static String key(Location l) {
        return (int) Math.floor(l.getX()) + " " + (int) Math.floor(l.getY()) + " " + (int) Math.floor(l.getZ());
    }

    public String getName() {
        return name;
    }

    public void setAutoSave(boolean value) {
        autoSave = value;
    }

    public List<Entity> getEntities() {
        List<Entity> all = new ArrayList<>(entities);
        server.players.values().stream().filter(p -> equals(p.getWorld())).forEach(all::add);
        return all;
    }

    /**
     * Unlike Bukkit, this stub adds no random offset to the drop, so it lands at exactly the given
     * location.
     */
    public Item dropItemNaturally(Location location, ItemStack item) {
        Thing.Drop drop = new Thing.Drop(location, item);
        entities.add(drop);
        return drop;
    }

    public Block getBlockAt(Location l) {
        return new At(this, (int) Math.floor(l.getX()), (int) Math.floor(l.getY()), (int) Math.floor(l.getZ()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandinWorld w && w.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    record At(StandinWorld world, int x, int y, int z) implements Block {
        public Location getLocation() {
            return new Location(world, x, y, z);
        }

        public Material getType() {
            return world.blocks.getOrDefault(key(getLocation()), Material.AIR);
        }
    }
}
