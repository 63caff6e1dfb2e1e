// Stand-in for the Spigot server: the console that starts the server with the plug-in and reads one action a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import net.citizensnpcs.api.event.NPCRightClickEvent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.WorldCreator;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Console {

    // java -jar standin-server.jar <server folder> <plug-in jar>  (actions on standard input)
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        run(new File(args[0]), new File(args[1]), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    public static void run(File folder, File plugin, BufferedReader in, PrintStream out) throws Exception {
        StandinServer server = new StandinServer(folder, out);
        server.load(plugin);
        for (String line; !server.stopped && (line = in.readLine()) != null; ) {
            line = line.strip();
            if (!line.isEmpty() && !line.startsWith("#")) {
                try {
                    act(server, line.split(" "));
                } catch (RuntimeException e) {
                    out.println("[console] cannot do '" + line + "': " + e);
                }
            }
        }
        server.stop();
    }

    private static void act(StandinServer server, String[] a) throws Exception {
        StandinPlayer p = a.length > 1 ? server.players.get(a[1]) : null;
        if (p == null && a.length > 1 && !a[0].matches("join|console|tick|world|block|mob|op")) {
            throw new IllegalArgumentException(a[1] + " is not online");
        }
        if (a[0].matches("break|place") && p.mode == GameMode.ADVENTURE) {
            return; // in adventure mode a player can't break or place blocks, and no event is fired
        }
        switch (a[0]) {
            case "join" -> server.join(a[1]);
            case "quit" -> server.quit(p);
            case "op" -> {
                server.ops.add(a[1]);
                Files.write(server.opsFile().toPath(), server.ops);
            }
            case "cmd" -> server.dispatch(p, rest(a, 2));
            case "console" -> server.dispatch(server, rest(a, 1));
            case "tick" -> server.tick(Integer.parseInt(a[1]));
            case "world" -> server.createWorld(new WorldCreator(a[1]));
            case "block" -> world(server, a, 5).blocks.put(StandinWorld.key(at(server, a, 1, null)), Material.valueOf(a[4]));
            case "save" -> {
                for (StandinWorld world : server.worlds.values()) {
                    world.save();
                }
            }
            case "give" -> {
                ItemStack item = new ItemStack(Material.valueOf(a[2]), Integer.parseInt(a[3]));
                if (a.length > 4) {
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(rest(a, 4));
                    item.setItemMeta(meta);
                }
                p.inventory.addItem(item);
            }
            case "tp" -> {
                Location from = p.location;
                p.location = at(server, a, 2, p);
                // A teleport fires a plain PlayerMoveEvent here. Spigot fires a
                // PlayerTeleportEvent, which has its own handler list, so in this stub move
                // listeners see the jump and teleport listeners never do.
                if (server.fire(new PlayerMoveEvent(p))) {
                    p.location = from;
                }
            }
            case "hold" -> p.inventory.held = Integer.parseInt(a[2]);
            case "use" -> server.fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.inventory.getItemInMainHand()));
            case "npc" -> server.fire(new NPCRightClickEvent(server.citizens.npcs.get(Integer.parseInt(a[2])), p));
            case "click" -> p.click(Integer.parseInt(a[2]));
            case "close" -> p.closeInventory();
            case "chat" -> {
                if (!server.fire(new AsyncPlayerChatEvent(p, rest(a, 2)))) {
                    server.players.values().forEach(to -> to.sendMessage("<" + p.name + "> " + rest(a, 2)));
                }
            }
            case "break" -> {
                Location location = at(server, a, 2, p);
                BlockBreakEvent event = new BlockBreakEvent(location.getBlock(), p);
                Material type = location.getBlock().getType();
                if (!server.fire(event)) {
                    ((StandinWorld) p.getWorld()).blocks.remove(StandinWorld.key(location));
                    if (event.isDropItems() && type != Material.AIR) {
                        // The drop is always one item of the block's own material, whatever tool
                        // is held. Vanilla uses the block's loot table instead, so stone broken by
                        // hand drops nothing and stone mined with a pickaxe drops cobblestone.
                        p.getWorld().dropItemNaturally(location, new ItemStack(type));
                    }
                }
            }
            case "place" -> {
                ItemStack hand = p.inventory.getItemInMainHand();
                if (hand != null && !server.fire(new BlockPlaceEvent(p, hand))) {
                    ((StandinWorld) p.getWorld()).blocks.put(StandinWorld.key(at(server, a, 2, p)), hand.getType());
                    takeOne(p, p.inventory.held);
                }
            }
            case "drop" -> {
                ItemStack hand = p.inventory.getItemInMainHand();
                if (hand != null) {
                    ItemStack one = hand.clone();
                    one.setAmount(1);
                    Thing.Drop drop = new Thing.Drop(p.location, one);
                    if (!server.fire(new PlayerDropItemEvent(p, drop))) {
                        ((StandinWorld) p.getWorld()).entities.add(drop);
                        takeOne(p, p.inventory.held);
                    }
                }
            }
            case "swap" -> {
                if (!server.fire(new PlayerSwapHandItemsEvent(p))) {
                    ItemStack main = p.inventory.items[p.inventory.held];
                    p.inventory.items[p.inventory.held] = p.inventory.items[40];
                    p.inventory.items[40] = main;
                }
            }
            case "craft" -> server.fire(new CraftItemEvent(p.view(), p, null));
            case "pickup" -> {
                for (Object entity : ((StandinWorld) p.getWorld()).getEntities()) {
                    if (entity instanceof Thing.Drop drop && distance(drop.location, p.location) <= 2 && !server.fire(new EntityPickupItemEvent(p))) {
                        p.inventory.addItem(drop.stack);
                        drop.remove();
                    }
                }
            }
            case "hit" -> {
                Thing victim = a[2].matches("\\d+") ? server.citizens.npcs.get(Integer.parseInt(a[2])) : server.players.get(a[2]);
                String kind = a.length > 4 ? a[4] : "melee";
                Thing damager = kind.equals("arrow") ? new Thing.Shot(p, p.location) : kind.equals("trident") ? new Thing.Spear(p, p.location) : p;
                double damage = Double.parseDouble(a[3]);
                damage(server, victim, new EntityDamageByEntityEvent(damager, victim, damager == p ? DamageCause.ENTITY_ATTACK : DamageCause.PROJECTILE, damage,
                        armoured(victim, damage)));
            }
            case "hurt" -> damage(server, p, new EntityDamageEvent(p, DamageCause.valueOf(a[3]), Double.parseDouble(a[2])));
            case "mob" -> {
                if (!server.fire(new CreatureSpawnEvent())) {
                    server.worlds.get("world").entities.add(new Thing(EntityType.valueOf(a[1]), at(server, a, 2, null)));
                }
            }
            case "weather" -> server.fire(new WeatherChangeEvent());
            case "inv" -> {
                for (int slot = 0; slot < p.inventory.items.length; slot++) {
                    if (p.inventory.items[slot] != null) {
                        server.print("[" + p.name + " inv] " + slot + ": " + p.inventory.items[slot]);
                    }
                }
                if (p.cursor != null) {
                    server.print("[" + p.name + " inv] cursor: " + p.cursor);
                }
            }
            case "view" -> {
                server.print("[" + p.name + " view] " + (p.open == null ? "none" : p.open.title));
                for (int slot = 0; p.open != null && slot < p.open.items.length; slot++) {
                    if (p.open.items[slot] != null) {
                        server.print("[" + p.name + " view] " + slot + ": " + p.open.items[slot]);
                    }
                }
            }
            case "board" -> ((Board) p.scoreboard).sidebar().forEach(line -> server.print("[" + p.name + " board] " + line));
            case "status" -> server.print("[" + p.name + " status] " + p.status());
            case "stop" -> server.stop();
            default -> throw new IllegalArgumentException("unknown action");
        }
    }

    private static void damage(StandinServer server, Thing victim, EntityDamageEvent event) {
        if (!server.fire(event) && victim instanceof StandinPlayer player) {
            // Health stops at 0 here and no death event follows. Spigot fires PlayerDeathEvent
            // when a player's health reaches 0.
            player.health = Math.max(0, player.health - event.getFinalDamage());
        }
    }

    // What is left of a hit after vanilla's armour: each point worn (36-39) takes 4% of it, less of a hard hit; toughness and enchantments aren't counted.
    private static double armoured(Thing victim, double damage) {
        int points = 0;
        for (int slot = 36; victim instanceof StandinPlayer player && slot < 40; slot++) {
            points += player.inventory.items[slot] == null ? 0 : ARMOUR.getOrDefault(player.inventory.items[slot].getType(), 0);
        }
        return damage * (1 - Math.min(20, Math.max(points / 5.0, points - damage / 2)) / 25);
    }

    /**
     * Any piece not listed here, such as an iron helmet or any diamond armour, counts as 0 points.
     * In vanilla each of those pieces gives its own armour points.
     */
    private static final Map<Material, Integer> ARMOUR = Map.of(Material.LEATHER_HELMET, 1, Material.LEATHER_CHESTPLATE, 3, Material.LEATHER_LEGGINGS, 2,
            Material.LEATHER_BOOTS, 1, Material.CHAINMAIL_CHESTPLATE, 5, Material.IRON_CHESTPLATE, 6);

    private static void takeOne(StandinPlayer p, int slot) {
        ItemStack item = p.inventory.items[slot];
        item.setAmount(item.getAmount() - 1);
        if (item.getAmount() <= 0) {
            p.inventory.items[slot] = null;
        }
    }

    private static String rest(String[] a, int from) {
        return String.join(" ", Arrays.copyOfRange(a, from, a.length));
    }

    private static StandinWorld world(StandinServer server, String[] a, int index) {
        return a.length > index ? server.worlds.get(a[index]) : server.worlds.get("world");
    }

    // X Y Z from a[i..i+2], in the world named after them, or the player's world, or the default world.
    private static Location at(StandinServer server, String[] a, int i, StandinPlayer p) {
        StandinWorld world = a.length > i + 3 ? server.worlds.get(a[i + 3]) : p != null ? (StandinWorld) p.getWorld() : server.worlds.get("world");
        return new Location(world, Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2]));
    }

    private static double distance(Location a, Location b) {
        return a.getWorld().equals(b.getWorld()) ? Math.sqrt(Math.pow(a.getX() - b.getX(), 2) + Math.pow(a.getY() - b.getY(), 2) + Math.pow(a.getZ() - b.getZ(), 2)) : Double.MAX_VALUE;
    }
}
