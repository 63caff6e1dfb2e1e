/*
 * Wraps a Bukkit Player with per-match Bedwars state (alive flag and kill, death and broken-bed
 * counters) and keeps each wrapper in the static bwPlayers list, which getMinedarkPlayer searches
 * by name and adds to when no entry matches. Stat increments update the in-memory counters and
 * forward to SQLManager when GameManager reports MySQL enabled. Team lookups scan the Team name
 * lists in a fixed red, green, yellow, blue order. On a respawn, teleportToSpawn drops items and
 * records the death, then one tick later resets and teleports the player and rebuilds the hotbar
 * through tryToAddMiniShopAndEnderChest and setupInventory, while setSpectator and addKit prepare
 * eliminated and playing players.
 */
package net.jalrotia.bedwars.utils;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.enums.GameState;
import net.jalrotia.bedwars.enums.ShopItem;
import net.jalrotia.bedwars.enums.Team;
import net.jalrotia.bedwars.utils.manager.GameManager;
import net.jalrotia.bedwars.utils.manager.ItemManager;
import net.jalrotia.bedwars.utils.manager.LocationManager;
import net.jalrotia.bedwars.utils.manager.SQLManager;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class BWPlayer {

    /**
     * Shared registry of wrappers: the constructor appends itself and remove() takes it out. Only
     * getMinedarkPlayer checks for an existing entry first, so calling the constructor directly
     * for a player who already has one adds a second entry with the same name.
     */
    public static ArrayList<BWPlayer> bwPlayers = new ArrayList<>();
    private String name;
    private String uuid;
    private Player player;
    private Boolean alive;
    private Integer kills;
    private Integer deaths;
    private Integer brokenbeds;
    private Boolean isjoinedtogame;

    /**
     * Name and UUID string are captured once here, and the wrapper is registered before the
     * constructor returns.
     */
    public BWPlayer(Player player){
        this.name = player.getName();
        this.uuid = player.getUniqueId().toString();
        this.player = player;
        this.alive = true;
        this.kills = 0;
        this.deaths = 0;
        this.brokenbeds = 0;
        this.isjoinedtogame = false;

        bwPlayers.add(this);
    }

    public String getName() {
        return name;
    }

    public String getUUID() {
        return uuid;
    }

    public Player getPlayer(){
        return this.player;
    }

    public Boolean isAlive(){
        return this.alive;
    }

    public Integer getKills() {
        return kills;
    }

    public Integer getDeaths() {
        return deaths;
    }

    public Integer getBrokenbeds() {
        return brokenbeds;
    }

    public Location getLocation(){
        return player.getLocation();
    }

    /**
     * The local count always grows, e.g. kills 3 plus addKills(1) gives 4, while the SQL update
     * happens only if MySQL is enabled at call time.
     */
    public void addKills(Integer addkills){
        this.kills = this.kills + addkills;
        if (GameManager.isMySQLEnabled()){
            SQLManager.addKills(this.player, addkills);
        }
    }

    public void addDeaths(Integer adddeaths){
        deaths = deaths + adddeaths;
        if (GameManager.isMySQLEnabled()){
            SQLManager.addDeaths(this.player, adddeaths);
        }
    }

    /**
     * Wins and matches have no local counter, so with MySQL disabled this call and addMatch have
     * no effect.
     */
    public void addWin(Integer wins){
        if (GameManager.isMySQLEnabled()){
            SQLManager.addWins(this.player, wins);
        }
    }

    public void addMatch(Integer matches){
        if (GameManager.isMySQLEnabled()){
            SQLManager.addMatches(this.player, matches);
        }
    }

    /**
     * Updates only the in-memory counter; unlike addKills and addDeaths it makes no SQLManager
     * call.
     */
    public void addBrokenBeds(Integer addbrokenbeds){
        this.brokenbeds = brokenbeds + addbrokenbeds;
    }

    public void setAlive(Boolean setalive){
        this.alive = setalive;
    }

    /**
     * Builds a BungeeCord plugin message: the "Connect" subchannel followed by the target server
     * name, each written with writeUTF, sent through this player on the "BungeeCord" channel.
     */
    public void sendServer(String server){
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("Connect");
        out.writeUTF(server);
        player.sendPluginMessage(Main.getInstance(), "BungeeCord", out.toByteArray());
    }

    public void sendMessage(Boolean isPrefix, String msg){
        if (isPrefix) {
            this.player.sendMessage("§7[§cBedwars§7] " + msg);
        } else{
            this.player.sendMessage(msg);
        }
    }

    /**
     * The name is a LocationManager key such as "lobby.spawn", "lobby.spectator" or
     * "teams.red.spawn".
     */
    public void teleport(String LocName){
        this.player.teleport(LocationManager.getLocation(LocName));
    }

    /**
     * Timings are in ticks: one second each for fade-in, stay and fade-out.
     */
    public void sendTitle(String title, String subitle){
        this.player.sendTitle(title, subitle, 20, 20, 20);
    }

    /**
     * Returns null for a player in no team list; if a name were in several lists, the first in
     * red, green, yellow, blue order wins.
     */
    public String getEngTeam(){
        if (Team.redPlayers.contains(this.player.getName())){
            return "Red";
        } else if (Team.greenPlayers.contains(this.player.getName())){
            return "Green";
        } else if (Team.yellowPlayers.contains(this.player.getName())){
            return "Yellow";
        } else if (Team.bluePlayers.contains(this.player.getName())){
            return "Blue";
        }
        return null;
    }

    public String getHunTeam(){
        if (Team.redPlayers.contains(this.player.getName())){
            return "Piros";
        } else if (Team.greenPlayers.contains(this.player.getName())){
            return "Zöld";
        } else if (Team.yellowPlayers.contains(this.player.getName())){
            return "Sárga";
        } else if (Team.bluePlayers.contains(this.player.getName())){
            return "Kék";
        }
        return null;
    }

    /**
     * Unlike the other team lookups, a player in no team gets the gray code rather than null.
     */
    public String getTeamColor(){
        if (Team.redPlayers.contains(this.player.getName())){
            return "§4";
        } else if (Team.greenPlayers.contains(this.player.getName())){
            return "§a";
        } else if (Team.yellowPlayers.contains(this.player.getName())){
            return "§e";
        } else if (Team.bluePlayers.contains(this.player.getName())){
            return "§9";
        }
        return "§7";
    }

    public Team getTeam(){
        if (Team.redPlayers.contains(this.player.getName())){
            return Team.RED;
        } else if (Team.greenPlayers.contains(this.player.getName())){
            return Team.GREEN;
        } else if (Team.yellowPlayers.contains(this.player.getName())){
            return Team.YELLOW;
        } else if (Team.bluePlayers.contains(this.player.getName())){
            return Team.BLUE;
        }
        return null;
    }

    /**
     * Get-or-create lookup compared by name: on a miss a new wrapper is built and registered, so
     * this never returns null.
     */
    public static BWPlayer getMinedarkPlayer(Player player){
        for (BWPlayer bwPlayers : BWPlayer.bwPlayers){
            if (bwPlayers.getName().equals(player.getName())){
                return bwPlayers;
            }
        }
        return new BWPlayer(player);
    }

    /**
     * Eliminates the player: marks them not alive, lets them fly in adventure mode, adds
     * invisibility for 1,000,000 ticks, and empties inventory and armour.
     */
    public void setSpectator(){
        this.alive = false;
        player.setGameMode(GameMode.ADVENTURE);
        player.setAllowFlight(true);
        player.setFlying(true);
        player.setHealth(20);
        player.setFoodLevel(20);
        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 1000000, 10000));
        this.player.getInventory().clear();
        this.player.getInventory().setArmorContents(null);
        // The spectator is shown every online player, but is hidden from those whose wrapper is
        // alive; an online player without a wrapper gets one created here, which starts alive and
        // so hides the spectator.
        for (Player all : Bukkit.getOnlinePlayers()){
            player.showPlayer(all);
            if (BWPlayer.getMinedarkPlayer(all).isAlive()){
                all.hidePlayer(player);
            }
        }
        ItemStack leaveItem = new ItemManager(Material.BARRIER).setAmount(1).setDisplayname("§cKilépés").setLore("§7Visszalépés a Lobby", "§7szerverre.", "", "§6➤ Jobb klikk: §fKilépés").build();
        // Slot 8 is the rightmost hotbar slot, the same slot setupInventory uses for the leave
        // item.
        this.player.getInventory().setItem(8, leaveItem);

        // Title and message appear only during a running match, so turning a player into a
        // spectator in other states happens silently.
        if (GameManager.isState(GameState.RUNNING)) {
            sendTitle("§cVesztettél!", "§fKiestél a játékból!");
            sendMessage(true, "§6Mostantól megfigyelő módban vagy!");
        }
    }

    public void teleportToSpawn(){

        // Every stack is dropped at the player's feet except the two hotbar tools, matched by
        // display name, which are rebuilt later rather than left on the ground.
        for (ItemStack i : player.getInventory().getContents()) {
            if (i != null && !i.getItemMeta().getDisplayName().equals("§eKézi csapatláda") && !i.getItemMeta().getDisplayName().equals("§eMiniShop")) {
                player.getWorld().dropItemNaturally(player.getLocation(), i);
            }
        }

        BWPlayer p = BWPlayer.getMinedarkPlayer(player);
        // Outside the waiting phase the death is counted and GameManager decides whether the
        // player becomes a spectator; the winner check runs after that decision.
        if (!GameManager.isState(GameState.WAITING)) {
            p.addDeaths(1);
            GameManager.tryToAddSpec(player);
        }
        GameManager.tryToSetWinner();

        // The reset runs one tick later, after the current event has finished, and reads the alive
        // flag as it stands after tryToAddSpec.
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                // This early return skips the inventory, health and effect reset below.
                if (!p.isAlive()) { // Néző: a setSpectator tárgyai és hatásai maradnak
                    p.teleport("lobby.spectator");
                    return;
                }
                player.setHealth(20);
                player.getInventory().clear();
                player.closeInventory();
                player.getInventory().setArmorContents(null);
                player.getInventory().setItemInOffHand(null);
                player.getInventory().setExtraContents(null);

                // While waiting everyone goes to the lobby spawn; otherwise the key is built from
                // the English team name, e.g. "Red" becomes "teams.red.spawn".
                if (!GameManager.isState(GameState.WAITING)) {
                    if (p.isAlive()) {
                        p.teleport("teams." + getEngTeam().toLowerCase() + ".spawn");
                    } else {
                        p.teleport("lobby.spectator");
                    }
                } else {
                    p.teleport("lobby.spawn");
                }
                player.setHealth(20);
                player.setFoodLevel(20);
                player.setExp(0);
                // Overwrite every active effect with a zero-length one
                for (PotionEffect e : player.getActivePotionEffects())
                    player.addPotionEffect(new PotionEffect(e.getType(), 0, 0), true);

                // In the waiting phase setupInventory clears the inventory again, so only its book
                // and barrier remain; in other phases it does nothing and the hotbar tools stay.
                tryToAddMiniShopAndEnderChest(player);
                setupInventory();
            }
        }, 1);
    }

    /**
     * Aliveness is read from the wrapper of p, while permissions are checked on this wrapper's
     * player. Either way each slot gets an item with the same display name; without the permission
     * it is black stained glass marked as not purchased, so the drop filter in teleportToSpawn
     * matches both versions.
     */
    public void tryToAddMiniShopAndEnderChest(Player p){
        if (BWPlayer.getMinedarkPlayer(p).isAlive()) {
            if (player.hasPermission("bw.minishop")) {
                ItemStack minishop = new ItemManager(Material.CHEST).setAmount(1).setDisplayname("§eMiniShop").setLore("", "§aMegvásárolva", "§7A kezedből is el tudod érni a", "§7boltot a láda ikon használatával.", "§7Így nem kell minden apróságért", "§7hazaszaladnod.", "§6Fontos: §7A boltban csak a", "§7legszükségesebb dolgokat", "§7tudod beszerezni!", "", "§6➤ Jobb klikk a megnyitáshoz").build();
                p.getInventory().setItem(8, minishop);
            } else {
                ItemStack minishop = new ItemManager(Material.BLACK_STAINED_GLASS).setAmount(1).setDisplayname("§eMiniShop").setLore("", "§cNincs megvásárolva", "§7A kezedből is el tudod érni a", "§7boltot a láda ikon használatával.", "§7Így nem kell minden apróságért", "§7hazaszaladnod.", "§6Fontos: §7A boltban csak a", "§7legszükségesebb dolgokat", "§7tudod beszerezni!", "", "§6➤ Jobb klikk a megnyitáshoz").build();
                p.getInventory().setItem(8, minishop);
            }

            if (player.hasPermission("bw.enderchest")) {
                ItemStack enderchest = new ItemManager(Material.ENDER_CHEST).setAmount(1).setDisplayname("§eKézi csapatláda").setLore("", "§aMegvásárolva", "§7A kezedből is eléred a", "§7csapatod közös ládáját, a", "§7végzetláda ikont használva.", "", "§6➤ Jobb klikk a megnyitáshoz").build();
                p.getInventory().setItem(7, enderchest);
            } else {
                ItemStack enderchest = new ItemManager(Material.BLACK_STAINED_GLASS).setAmount(1).setDisplayname("§eKézi csapatláda").setLore("", "§cNincs megvásárolva", "§7A kezedből is eléred a", "§7csapatod közös ládáját, a", "§7végzetláda ikont használva.", "", "§6➤ Jobb klikk a megnyitáshoz").build();
                p.getInventory().setItem(7, enderchest);
            }
        }
    }

    /**
     * Acts only in the waiting phase: fully resets the player to survival with full health and
     * hunger, zero level and experience, no potion effects, and an inventory holding just the team
     * selector in slot 0 and the leave item in slot 8.
     */
    public void setupInventory(){
        if (GameManager.isState(GameState.WAITING)) {
            player.getInventory().clear();
            player.getInventory().setItemInOffHand(null);
            player.getInventory().setArmorContents(null);
            player.setGameMode(GameMode.SURVIVAL);
            player.setHealth(20);
            player.setFoodLevel(20);
            player.setLevel(0);
            player.setExp(0);
            for (PotionEffect potionEffect : player.getActivePotionEffects()) {
                player.removePotionEffect(potionEffect.getType());
            }

            ItemStack team_selector = new ItemManager(Material.BOOK).setAmount(1).setDisplayname("§oCsapat választó").build();

            ItemStack leaveItem = new ItemManager(Material.BARRIER).setAmount(1).setDisplayname("§cKilépés").setLore("§7Visszalépés a Lobby", "§7szerverre.", "", "§6➤ Jobb klikk: §fKilépés").build();

            player.getInventory().setItem(0, team_selector);

            player.getInventory().setItem(8, leaveItem);
        }
    }

    /**
     * Leather armour is dyed by team, with green mapped to LIME.
     */
    public void addKit(){
        Color c = Color.WHITE;
        if (this.getTeam().equals(Team.BLUE)){
            c = Color.BLUE;
        }else if (this.getTeam().equals(Team.RED)){
            c = Color.RED;
        }else if (this.getTeam().equals(Team.YELLOW)){
            c = Color.YELLOW;
        }else if (this.getTeam().equals(Team.GREEN)){
            c = Color.LIME;
        }

        // Each enchantment listed for the ShopItem is applied at that item's single level, and the
        // true flag lets levels go beyond vanilla limits.
        ItemStack sword = new ItemManager(Material.IRON_SWORD).setAmount(1).setDisplayname(ShopItem.IRON_SWORD.getName()).setLore("").build();
        ItemMeta swordMeta = sword.getItemMeta();
        ShopItem.IRON_SWORD.getEnchantments().forEach((enchantment -> swordMeta.addEnchant(enchantment, ShopItem.IRON_SWORD.getEnchantmentlevels(), true)));
        sword.setItemMeta(swordMeta);

        ItemStack pick = new ItemManager(Material.STONE_PICKAXE).setAmount(1).setDisplayname(ShopItem.STONE_PICKAXE.getName()).setLore("").build();
        ItemMeta pickMeta = pick.getItemMeta();
        ShopItem.STONE_PICKAXE.getEnchantments().forEach((enchantment -> pickMeta.addEnchant(enchantment, ShopItem.STONE_PICKAXE.getEnchantmentlevels(), true)));
        pick.setItemMeta(pickMeta);

        // Leather pieces are built as plain ItemStacks because their meta must be cast to
        // LeatherArmorMeta to set the dye colour.
        ItemStack borsapka = new ItemStack(Material.LEATHER_HELMET);
        LeatherArmorMeta borSapkaMeta = (LeatherArmorMeta) borsapka.getItemMeta();
        ShopItem.LEATHER_HELMET.getEnchantments().forEach((enchantment -> borSapkaMeta.addEnchant(enchantment, ShopItem.LEATHER_HELMET.getEnchantmentlevels(), true)));
        borSapkaMeta.setDisplayName(ShopItem.LEATHER_HELMET.getName());
        borSapkaMeta.setColor(c);
        borsapka.setItemMeta(borSapkaMeta);

        ItemStack chainmailchest = new ItemManager(Material.CHAINMAIL_CHESTPLATE).setAmount(1).setDisplayname(ShopItem.CHAINMAIL_CHESTPLATE.getName()).setLore("").build();
        ItemMeta chainmailchestMeta = chainmailchest.getItemMeta();
        ShopItem.CHAINMAIL_CHESTPLATE.getEnchantments().forEach((enchantment -> chainmailchestMeta.addEnchant(enchantment, ShopItem.CHAINMAIL_CHESTPLATE.getEnchantmentlevels(), true)));
        chainmailchest.setItemMeta(chainmailchestMeta);

        ItemStack bornadrag =  new ItemStack(Material.LEATHER_LEGGINGS);
        LeatherArmorMeta borNadragMeta = (LeatherArmorMeta) bornadrag.getItemMeta();
        ShopItem.LEATHER_LEGGINGS.getEnchantments().forEach((enchantment -> borNadragMeta.addEnchant(enchantment, ShopItem.LEATHER_LEGGINGS.getEnchantmentlevels(), true)));
        borNadragMeta.setDisplayName(ShopItem.LEATHER_LEGGINGS.getName());
        borNadragMeta.setColor(c);
        bornadrag.setItemMeta(borNadragMeta);

        // Starting currency: 64 bricks, 7 iron ingots and 3 gold ingots, each with its own display
        // name.
        ItemStack bronze = new ItemManager(Material.BRICK).setAmount(64).setDisplayname("§cRéz peták").build();

        ItemStack iron = new ItemManager(Material.IRON_INGOT).setAmount(7).setDisplayname("§7Ezüst tallér").build();

        ItemStack gold = new ItemManager(Material.GOLD_INGOT).setAmount(3).setDisplayname("§6Arany pengő").build();

        // addItem places stacks into the first free slots, so the armour ends up in the inventory
        // rather than being worn; updateInventory then pushes the changes to the client.
        this.player.getInventory().addItem(sword);
        this.player.getInventory().addItem(pick);
        this.player.getInventory().addItem(borsapka);
        this.player.getInventory().addItem(chainmailchest);
        this.player.getInventory().addItem(bornadrag);
        this.player.getInventory().addItem(bronze);
        this.player.getInventory().addItem(iron);
        this.player.getInventory().addItem(gold);
        this.player.updateInventory();
    }

    /**
     * Takes the wrapper out of the registry and the player out of the team lists; a later
     * getMinedarkPlayer call for the same player creates a fresh wrapper with reset counters.
     */
    public void remove(){
        bwPlayers.remove(this);
        GameManager.removeFromTeams(this.player);
    }
}
