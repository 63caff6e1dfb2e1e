// Stand-in for the Spigot server: part of the small in-memory server behind the API stand-in.
package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class StandinPlayer extends Thing implements Player {
    final StandinServer server;
    final String name;
    final Inv inventory = new Inv("Crafting", 41, 36);
    final Set<String> hidden = new HashSet<>(); // players this one can't see
    final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    Inv open;
    ItemStack cursor;
    double health = 20;
    int food = 20;
    GameMode mode = GameMode.SURVIVAL;
    boolean allowFlight, flying;
    float walkSpeed = 0.2f;
    String listName;
    Scoreboard scoreboard = new Board();

    StandinPlayer(StandinServer server, String name, Location location) {
        super(EntityType.PLAYER, location);
        this.server = server;
        this.name = name;
        this.listName = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return StandinServer.GRANTED.contains(name + " " + permission) || server.permissionDefault(permission, server.ops.contains(name));
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        server.print("[" + name + " title] " + title + " | " + subtitle);
    }

    /**
     * Unlike Bukkit, which sends the bytes to the client unread, this stub reads the payload as a
     * run of writeUTF strings, prints them space-separated, and throws IllegalArgumentException on
     * any other bytes.
     */
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.channels.contains(channel)) {
            throw new IllegalArgumentException("Plugin channel " + channel + " is not registered");
        }
        StringBuilder text = new StringBuilder();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
            while (in.available() > 0) {
                text.append(text.length() == 0 ? "" : " ").append(in.readUTF());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        server.print("[" + name + " -> " + channel + "] " + text);
    }

    @Override
    public boolean teleport(Location to) {
        super.teleport(to);
        server.print("[" + name + " teleported] " + StandinServer.at(to));
        return true;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    public void setFlying(boolean value) {
        flying = value;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFoodLevel(int value) {
        food = value;
    }

    /**
     * Empty body: unlike Bukkit, this stub stores no experience progress, so the value is lost.
     */
    public void setExp(float exp) {
    }

    /**
     * Empty body: unlike Bukkit, this stub keeps no level.
     */
    public void setLevel(int level) {
    }

    public void showPlayer(Player player) {
        hidden.remove(player.getName());
    }

    public void hidePlayer(Player player) {
        hidden.add(player.getName());
    }

    public void updateInventory() {
    }

    public void setPlayerListName(String name) {
        listName = name;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    /**
     * Unlike Bukkit, which returns false when no such command exists, this stub always returns
     * true and only sends an unknown-command message.
     */
    public boolean performCommand(String command) {
        server.dispatch(this, command);
        return true;
    }

    public void kickPlayer(String message) {
        server.print("[" + name + " kicked] " + message);
        server.quit(this);
    }

    public void setWalkSpeed(float value) {
        walkSpeed = value;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        return addPotionEffect(effect, false);
    }

    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        effects.put(effect.getType(), effect);
        effects.values().removeIf(e -> e.getDuration() <= 0); // an effect with no time left is gone
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        open = (Inv) inventory;
        return view();
    }

    public void closeInventory() {
        open = null;
        if (cursor != null) {
            inventory.addItem(cursor);
            cursor = null;
        }
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    public void setGameMode(GameMode mode) {
        this.mode = mode;
    }

    InventoryView view() {
        Inv top = open;
        return new InventoryView() {
            public String getTitle() {
                return top != null ? top.title : inventory.title;
            }
        };
    }

    // A click on a raw slot of the open view: the top inventory first, then the player's storage and hotbar;
    // with none open, the player's own view (5-8 armour, 9-35 storage, 36-44 hotbar, 45 off hand).
    void click(int raw) {
        Inv inv = inventory;
        int slot;
        if (open != null && raw < open.getSize()) {
            inv = open;
            slot = raw;
        } else if (open != null) {
            slot = raw - open.getSize() < 27 ? raw - open.getSize() + 9 : raw - open.getSize() - 27;
        } else {
            slot = raw >= 36 && raw <= 44 ? raw - 36 : raw >= 5 && raw <= 8 ? 44 - raw : raw == 45 ? 40 : raw >= 9 && raw < 36 ? raw : -1;
        }
        // Unlike Bukkit, listeners are not told which slot or click type was used, because the
        // event gets only the view, the player and the item.
        if (server.fire(new InventoryClickEvent(view(), this, slot < 0 ? null : inv.getItem(slot))) || slot < 0) {
            return;
        }
        if (cursor == null && inv.items[slot] != null) {
            cursor = inv.items[slot];
            inv.items[slot] = null;
        } else if (cursor != null && inv.items[slot] == null) {
            inv.items[slot] = cursor;
            cursor = null;
        }
    }

    String status() {
        return "health=" + health + " food=" + food + " mode=" + mode + " flying=" + flying + " walkspeed=" + walkSpeed + " at " + StandinServer.at(location)
                + " effects=" + effects.values() + " listname=" + listName + " hiddenfrom="
                + server.players.values().stream().filter(p -> p.hidden.contains(name)).map(p -> p.name).toList();
    }
}
