/*
 * Builds the chest-style shop menus for a team and opens them for players with openInventory. Each
 * shop opener looks up the team the player is shopping for in inWhatTeamsShop and asks Team for
 * that team's shop level. It then draws the shared frame with setupDetails, colours the level in
 * the title through lvlToColor, and places only the goods that level unlocks. The main shop shows
 * one icon per category menu, and every category menu puts a back button in slot 49. The team
 * selector, the mini shop and the team ender chests do not read the shop map, and the four ender
 * chest inventories are static, so a team shares their contents between openings.
 */
package net.jalrotia.bedwars.utils.manager.shop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import net.jalrotia.bedwars.enums.ShopItem;
import net.jalrotia.bedwars.enums.Team;
import net.jalrotia.bedwars.utils.BWPlayer;
import net.jalrotia.bedwars.utils.manager.ItemManager;
import net.jalrotia.bedwars.utils.manager.PotionManager;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

/**
 * Every member is static, so the menus built here and the team chests belong to the loaded class
 * rather than to any instance.
 */
public class Menus {
    /**
     * Maps a player to the team whose shop they are using. Every opener that calls
     * Team.getShopLevel reads it, but nothing here fills it. It is keyed by the Player object, so
     * a player with no entry gets null from get.
     */
    public static HashMap<Player, Team> inWhatTeamsShop = new HashMap<Player, Team>();
    /**
     * One 27-slot, three-row chest per team, created when the class loads and never replaced.
     * Items one member puts in stay there for every other member of that team who opens it. The
     * four chests differ only in the colour code at the start of the title.
     */
    private static Inventory blueEnderchest = Bukkit.createInventory(null, 27, "§9Csapatod ládája!");
    private static Inventory redEnderchest = Bukkit.createInventory(null, 27, "§4Csapatod ládája!");
    private static Inventory yellowEnderchest = Bukkit.createInventory(null, 27, "§eCsapatod ládája!");
    private static Inventory greenEnderchest = Bukkit.createInventory(null, 27, "§aCsapatod ládája!");

    
    /**
     * Opens a one-row, nine-slot picker with one wool block per team, whose lore lists that team's
     * members. The member lists are read when the method runs, so the menu shows the teams as they
     * stood at that moment and does not follow later changes.
     */
    public static void openTeamSelector (Player player){
        Inventory inv = Bukkit.createInventory(null, 9, "§8Csapat választó");

        // The lore lists are filled before the items are built so each member name gets the gray
        // §7 prefix. An empty team gives an empty lore list, so its wool shows only the team name.
        ArrayList<String> blue = new ArrayList<String>();
        ArrayList<String> red = new ArrayList<String>();
        ArrayList<String> green = new ArrayList<String>();
        ArrayList<String> yellow = new ArrayList<String>();

        for (String s : Team.getMembers(Team.BLUE)) {
            blue.add("§7" + s);
        }
        for (String s : Team.getMembers(Team.RED)) {
            red.add("§7" + s);
        }
        for (String s : Team.getMembers(Team.GREEN)) {
            green.add("§7" + s);
        }
        for (String s : Team.getMembers(Team.YELLOW)) {
            yellow.add("§7" + s);
        }

        // Each team icon follows the same steps: fetch the meta, set the name and lore, then write
        // the meta back with setItemMeta. Edits to the fetched meta do not reach the stack until
        // it is set again.
        ItemStack blueTeam = new ItemStack(Material.BLUE_WOOL);

        ItemMeta blueMeta = blueTeam.getItemMeta();
        blueMeta.setDisplayName("§9Kék csapat");
        blueMeta.setLore(blue);
        blueTeam.setItemMeta(blueMeta);

        ItemStack redTeam = new ItemStack(Material.RED_WOOL);

        ItemMeta redMeta = redTeam.getItemMeta();
        redMeta.setDisplayName("§4Piros csapat");
        redMeta.setLore(red);
        redTeam.setItemMeta(redMeta);

        ItemStack greenTeam = new ItemStack(Material.LIME_WOOL);

        ItemMeta greenMeta = greenTeam.getItemMeta();
        greenMeta.setDisplayName("§aZöld csapat");
        greenMeta.setLore(green);
        greenTeam.setItemMeta(greenMeta);

        ItemStack yellowTeam = new ItemStack(Material.YELLOW_WOOL);

        ItemMeta yellowMeta = yellowTeam.getItemMeta();
        yellowMeta.setDisplayName("§eSárga csapat");
        yellowMeta.setLore(yellow);
        yellowTeam.setItemMeta(yellowMeta);

        // The odd slots 1, 3, 5 and 7 spread the four icons across the row with one empty slot
        // between each pair and at both ends (slots 0 and 8).
        inv.setItem(1, blueTeam);
        inv.setItem(3, redTeam);
        inv.setItem(5, greenTeam);
        inv.setItem(7, yellowTeam);

        player.openInventory(inv);
    }

    /**
     * Shows the category icons plus two bottom-row buttons, and which icons and buttons appear
     * depends on the team's shop level.
     */
    public static void openMainShop(Player rawPlayer) {
        // The level is unboxed in the comparisons below (level >= 2, level == 1), so a null from
        // Team.getShopLevel would throw there.
        Integer level = Team.getShopLevel(inWhatTeamsShop.get(rawPlayer));
        // Title example: at level 2 the text reads dark gray "Vásárlás (", then lvlToColor(2) = §6
        // colours "LvL 2", and §8 switches back to dark gray for the closing bracket.
        Inventory inv = Bukkit.createInventory(null, 54, "§8Vásárlás (" + lvlToColor(level) + "LvL " + level + "§8)");
        // The frame is drawn first, but none of its slots overlap the ones filled below, so the
        // order of these steps does not change the result.
        setupDetails(inv, level);

        ItemStack buildings = new ItemManager(Material.SANDSTONE).setAmount(1).setDisplayname(lvlToColor(level) + "Építőanyagok").setLore("§7Különböző blokkokat", "§7vásárolhatsz itt, melyek", "§7segítségével, biztonságvan", "§7tudhatod ágyadat!", "", "§a➤ Klikk a megnyitáshoz").build();
        ItemStack foods = new ItemManager(Material.APPLE).setAmount(1).setDisplayname(lvlToColor(level) + "Élelmek").setLore("§7Itt tudsz élelmet", "§7vásárolni.", "", "§a➤ Klikk a megnyitáshoz").build();
        ItemStack tools = new ItemManager(Material.STONE_PICKAXE).setAmount(1).setDisplayname(lvlToColor(level) + "Eszközök").setLore("§7Itt tudod az építkezéshez", "§7szükséges eszközöket", "§7megvenni.", "", "§a➤ Klikk a megnyitáshoz").build();
        ItemStack swords = new ItemManager(Material.GOLDEN_SWORD).setAmount(1).setDisplayname(lvlToColor(level) + "Kardok").setLore("§7Itt tudsz közelharci", "§7fegyvereket vásárolni", "", "§a➤ Klikk a megnyitáshoz").build();
        ItemStack armors = new ItemManager(Material.CHAINMAIL_CHESTPLATE).setAmount(1).setDisplayname(lvlToColor(level) + "Páncélok").setLore("§7Itt tudsz különböző", "§7védelmi felszereléseket vásárolni.", "", "§a➤ Klikk a megnyitáshoz").build();
        ItemStack potions = new ItemManager(Material.DRAGON_BREATH).setAmount(1).setDisplayname(lvlToColor(level) + "Bájitalok").setLore("§7Itt tudsz csodafőzeteket", "§7vásárolni.", "", "§a➤ Klikk a megnyitáshoz").build();
        ItemStack chests = new ItemManager(Material.CHEST).setAmount(1).setDisplayname(lvlToColor(level) + "Ládák").setLore("§7Itt tudsz csodafőzeteket", "§7vásárolni.", "", "§a➤ Klikk a megnyitáshoz").build();
        ItemStack bows = new ItemManager(Material.BOW).setAmount(1).setDisplayname(lvlToColor(level) + "Íjak").setLore("§7Különböző íjak és", "§7nyilak.", "", "§a➤ Klikk a megnyitáshoz").build();
        ItemStack specials = new ItemManager(Material.NETHER_STAR).setAmount(1).setDisplayname(lvlToColor(level) + "Speciális").setLore("§7Különleges tárgyakat", "§7vásárolhatóak itt.", "", "§a➤ Klikk a megnyitáshoz").build();

        // Slots count row*9+column in the six-by-nine grid. Slot 20 is row 2, column 2, and slot
        // 29 is row 3, column 2, so the icons form two rows that start under the same column.
        inv.setItem(20, buildings);
        inv.setItem(21, foods);
        inv.setItem(22, tools);
        inv.setItem(23, swords);
        inv.setItem(24, armors);
        inv.setItem(29, potions);
        inv.setItem(30, chests);
        // Bows need level 2 and specials need level 3. Those are the levels at which their own
        // menus first offer anything to buy.
        if (level >= 2) inv.setItem(31, bows);
        if (level >= 3) inv.setItem(32, specials);

        // Both upgrade buttons are always built, but at most one is placed, and the exact level
        // below decides which.
        ItemStack upgradetolvl2 = new ItemManager(Material.ENCHANTING_TABLE).setAmount(1).setDisplayname(ShopItem.UPGRADE_SHOP_TO_LVL_2.getName()).setLore(ShopItem.UPGRADE_SHOP_TO_LVL_2.getLore()).build();
        ItemStack upgradetolvl3 = new ItemManager(Material.ENCHANTING_TABLE).setAmount(1).setDisplayname(ShopItem.UPGRADE_SHOP_TO_LVL_3.getName()).setLore(ShopItem.UPGRADE_SHOP_TO_LVL_3.getLore()).build();
        ItemStack nyersanyag_valto = new ItemManager(Material.ENCHANTED_BOOK).setAmount(1).setDisplayname(ShopItem.NYERSANYAG_VALTO.getName()).setLore(ShopItem.NYERSANYAG_VALTO.getLore()).build();

        // Worked through: level 1 puts the upgrade-to-2 item at 49, and level 2 puts the
        // upgrade-to-3 item there. At level 3 neither condition holds, so slot 49 is free for the
        // exchanger.
        if (level == 1) inv.setItem(49, upgradetolvl2);
        if (level == 2) inv.setItem(49, upgradetolvl3);
        // Any level below 3, including one outside 1..3, takes the slot 48 branch. Only level 3 or
        // higher moves the exchanger into the centre slot 49 and leaves 48 empty.
        if (level < 3) inv.setItem(48, nyersanyag_valto);
        else inv.setItem(49, nyersanyag_valto);

        rawPlayer.openInventory(inv);
    }

    /**
     * Sells building blocks, and recolours the wool icon to the team whose shop this is.
     */
    public static void openBuildingsShop (Player rawPlayer){
        // teamShop is dereferenced by equals below, so a player with no entry in inWhatTeamsShop
        // makes this method throw a NullPointerException.
        Team teamShop = inWhatTeamsShop.get(rawPlayer);
        Integer level = Team.getShopLevel(inWhatTeamsShop.get(rawPlayer));
        Inventory inv = Bukkit.createInventory(null, 54, "§8Építőanyagok (" + lvlToColor(level) + "LvL " + level + "§8)");

        // TERRACOTTA is the fallback block for any team not matched below. Each of the four known
        // teams gets its own wool colour.
        Material woolMat = Material.TERRACOTTA;
        if (teamShop.equals(Team.BLUE)){
            woolMat = Material.BLUE_WOOL;
        } else if (teamShop.equals(Team.RED)){
            woolMat = Material.RED_WOOL;
        } else if (teamShop.equals(Team.YELLOW)){
            woolMat = Material.YELLOW_WOOL;
        } else if (teamShop.equals(Team.GREEN)){
            woolMat = Material.GREEN_WOOL;
        }

        setupDetails(inv, level);
        ItemStack backToMain = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname(ShopItem.BACK_TO_MAIN_MENU.getName()).setLore(ShopItem.BACK_TO_MAIN_MENU.getLore()).build();
        // The sandstone and wool icons show a stack of 2, and obsidian shows a single block.
        ItemStack terracotta = new ItemManager(Material.SANDSTONE).setAmount(2).setDisplayname(ShopItem.SANDSTONE.getName()).setLore(ShopItem.SANDSTONE.getLore()).build();
        ItemStack wool = new ItemManager(woolMat).setAmount(2).setDisplayname(ShopItem.WOOL.getName()).setLore(ShopItem.WOOL.getLore()).build();
        ItemStack obsidian = new ItemManager(Material.OBSIDIAN).setAmount(1).setDisplayname(ShopItem.OBSIDIAN.getName()).setLore(ShopItem.OBSIDIAN.getLore()).build();

        // Unlock ladder: sandstone at every level, wool from level 2, obsidian from level 3. At
        // level 1, slots 21 and 22 stay empty.
        inv.setItem(20, terracotta);
        if (level >= 2) inv.setItem(21, wool);
        if (level >= 3) inv.setItem(22, obsidian);
        inv.setItem(49, backToMain);

        rawPlayer.openInventory(inv);
    }

    public static void openFoodsShop (Player rawPlayer){
        Integer level = Team.getShopLevel(inWhatTeamsShop.get(rawPlayer));
        Inventory inv = Bukkit.createInventory(null, 54, "§8Élelmek (" + lvlToColor(level) + "LvL " + level + "§8)");

        setupDetails(inv, level);
        ItemStack backToMain = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname(ShopItem.BACK_TO_MAIN_MENU.getName()).setLore(ShopItem.BACK_TO_MAIN_MENU.getLore()).build();
        ItemStack edes_bogyok = new ItemManager(Material.SWEET_BERRIES).setAmount(1).setDisplayname(ShopItem.EDES_BOGYOK.getName()).setLore(ShopItem.EDES_BOGYOK.getLore()).build();
        ItemStack apple = new ItemManager(Material.APPLE).setAmount(1).setDisplayname(ShopItem.APPLE.getName()).setLore(ShopItem.APPLE.getLore()).build();
        ItemStack gyanus_porkolt = new ItemManager(Material.BEETROOT_SOUP).setAmount(1).setDisplayname(ShopItem.GYANUS_PORKOLT.getName()).setLore(ShopItem.GYANUS_PORKOLT.getLore()).build();

        // Unlock ladder for food: sweet berries always, the apple from level 2, and the
        // BEETROOT_SOUP item from level 3.
        inv.setItem(20, edes_bogyok);
        if (level >= 2) inv.setItem(21, apple);
        if (level >= 3) inv.setItem(22, gyanus_porkolt);
        inv.setItem(49, backToMain);

        rawPlayer.openInventory(inv);
    }

    public static void openTools (Player rawPlayer){
        Integer level = Team.getShopLevel(inWhatTeamsShop.get(rawPlayer));
        Inventory inv = Bukkit.createInventory(null, 54, "§8Eszközök (" + lvlToColor(level) + "LvL " + level + "§8)");

        setupDetails(inv, level);
        ItemStack backToMain = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname(ShopItem.BACK_TO_MAIN_MENU.getName()).setLore(ShopItem.BACK_TO_MAIN_MENU.getLore()).build();
        ItemStack wooden_pickaxe = new ItemManager(Material.WOODEN_PICKAXE).setAmount(1).setDisplayname(ShopItem.WOODEN_PICKAXE.getName()).setLore(ShopItem.WOODEN_PICKAXE.getLore()).build();
        ItemStack stone_pickaxe = new ItemManager(Material.STONE_PICKAXE).setAmount(1).setDisplayname(ShopItem.STONE_PICKAXE.getName()).setLore(ShopItem.STONE_PICKAXE.getLore()).build();
        ItemStack diamond_pickaxe = new ItemManager(Material.DIAMOND_PICKAXE).setAmount(1).setDisplayname(ShopItem.DIAMOND_PICKAXE.getName()).setLore(ShopItem.DIAMOND_PICKAXE.getLore()).build();
        ItemStack wooden_axe = new ItemManager(Material.WOODEN_AXE).setAmount(1).setDisplayname(ShopItem.WOODEN_AXE.getName()).setLore(ShopItem.WOODEN_AXE.getLore()).build();
        ItemStack eles_ollo = new ItemManager(Material.SHEARS).setAmount(1).setDisplayname(ShopItem.ELES_OLLO.getName()).setLore(ShopItem.ELES_OLLO.getLore()).build();

        // Level 1 shows only the wooden pickaxe. Level 2 adds the stone pickaxe at 21 plus the axe
        // and shears on the next row (29, 30), and level 3 adds the diamond pickaxe at 22.
        inv.setItem(20, wooden_pickaxe);
        if (level >= 2) inv.setItem(21, stone_pickaxe);
        if (level >= 2) inv.setItem(29, wooden_axe);
        if (level >= 2) inv.setItem(30, eles_ollo);
        if (level >= 3) inv.setItem(22, diamond_pickaxe);
        inv.setItem(49, backToMain);

        rawPlayer.openInventory(inv);
    }

    public static void openSwords (Player rawPlayer){
        Integer level = Team.getShopLevel(inWhatTeamsShop.get(rawPlayer));
        Inventory inv = Bukkit.createInventory(null, 54, "§8Kardok (" + lvlToColor(level) + "LvL " + level + "§8)");

        setupDetails(inv, level);
        ItemStack backToMain = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname(ShopItem.BACK_TO_MAIN_MENU.getName()).setLore(ShopItem.BACK_TO_MAIN_MENU.getLore()).build();
        ItemStack gorbe_vesszo = new ItemManager(Material.STICK).setAmount(1).setDisplayname(ShopItem.GORBE_VESSZO.getName()).setLore(ShopItem.GORBE_VESSZO.getLore()).build();
        ItemStack stone_sword = new ItemManager(Material.STONE_SWORD).setAmount(1).setDisplayname(ShopItem.STONE_SWORD.getName()).setLore(ShopItem.STONE_SWORD.getLore()).build();
        ItemStack iron_sword = new ItemManager(Material.IRON_SWORD).setAmount(1).setDisplayname(ShopItem.IRON_SWORD.getName()).setLore(ShopItem.IRON_SWORD.getLore()).build();
        ItemStack diamond_sword = new ItemManager(Material.DIAMOND_SWORD).setAmount(1).setDisplayname(ShopItem.DIAMOND_SWORD.getName()).setLore(ShopItem.DIAMOND_SWORD.getLore()).build();
        ItemStack iron_axe = new ItemManager(Material.IRON_AXE).setAmount(1).setDisplayname(ShopItem.IRON_AXE.getName()).setLore(ShopItem.IRON_AXE.getLore()).build();
        ItemStack trident = new ItemManager(Material.TRIDENT).setAmount(1).setDisplayname(ShopItem.TRIDENT.getName()).setLore(ShopItem.TRIDENT.getLore()).build();

        // The stick and the stone sword are shown at every level. The iron sword needs level 2,
        // and the diamond sword, iron axe and trident all need level 3.
        inv.setItem(20, gorbe_vesszo);
        inv.setItem(21, stone_sword);
        if (level >= 2) inv.setItem(22, iron_sword);
        if (level >= 3) inv.setItem(23, diamond_sword);
        if (level >= 3) inv.setItem(29, iron_axe);
        if (level >= 3) inv.setItem(30, trident);
        inv.setItem(49, backToMain);

        rawPlayer.openInventory(inv);
    }

    /**
     * Like the buildings shop, it dereferences the map entry with equals, so the player must have
     * an entry in inWhatTeamsShop or the call throws.
     */
    public static void openArmorsShop(Player rawPlayer) {
        Team teamShop = inWhatTeamsShop.get(rawPlayer);
        Integer level = Team.getShopLevel(inWhatTeamsShop.get(rawPlayer));
        Inventory inv = Bukkit.createInventory(null, 54, "§8Páncélok (" + lvlToColor(level) + "LvL " + level + "§8)");
        // WHITE is kept for any team not matched below. Note that the green team gets Color.LIME
        // here.
        Color color = Color.WHITE;

        if (teamShop.equals(Team.BLUE)){
            color = Color.BLUE;
        } else if (teamShop.equals(Team.RED)){
            color = Color.RED;
        } else if (teamShop.equals(Team.YELLOW)){
            color = Color.YELLOW;
        } else if (teamShop.equals(Team.GREEN)){
            color = Color.LIME;
        }

        setupDetails(inv, level);
        ItemStack backToMain = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname(ShopItem.BACK_TO_MAIN_MENU.getName()).setLore(ShopItem.BACK_TO_MAIN_MENU.getLore()).build();
        // The leather pieces are built by hand rather than through ItemManager so their meta can
        // be cast to LeatherArmorMeta, which Bukkit supplies for leather armour, and dyed with the
        // team colour.
        ItemStack bor_sapka = new ItemStack(Material.LEATHER_HELMET);
        LeatherArmorMeta bor_sapkameta = (LeatherArmorMeta) bor_sapka.getItemMeta();
        bor_sapkameta.setDisplayName(ShopItem.LEATHER_HELMET.getName());
        // ItemMeta.setLore takes a List, so the array of lines that ShopItem.getLore returns is
        // wrapped with Arrays.asList.
        bor_sapkameta.setLore(Arrays.asList(ShopItem.LEATHER_HELMET.getLore()));
        // The colour goes onto the meta before setItemMeta. Each of the four pieces repeats the
        // same sequence: name, lore, colour, write-back.
        bor_sapkameta.setColor(color);
        bor_sapka.setItemMeta(bor_sapkameta);

        ItemStack bor_nadrag = new ItemStack(Material.LEATHER_LEGGINGS);
        LeatherArmorMeta bor_nadragmeta = (LeatherArmorMeta) bor_nadrag.getItemMeta();
        bor_nadragmeta.setDisplayName(ShopItem.LEATHER_LEGGINGS.getName());
        bor_nadragmeta.setLore(Arrays.asList(ShopItem.LEATHER_LEGGINGS.getLore()));
        bor_nadragmeta.setColor(color);
        bor_nadrag.setItemMeta(bor_nadragmeta);


        ItemStack bor_cipo = new ItemStack(Material.LEATHER_BOOTS);
        LeatherArmorMeta bor_cipometa = (LeatherArmorMeta) bor_cipo.getItemMeta();
        bor_cipometa.setDisplayName(ShopItem.LEATHER_SHOES.getName());
        bor_cipometa.setLore(Arrays.asList(ShopItem.LEATHER_SHOES.getLore()));
        bor_cipometa.setColor(color);
        bor_cipo.setItemMeta(bor_cipometa);


        ItemStack bor_mellvert = new ItemStack(Material.LEATHER_CHESTPLATE);
        LeatherArmorMeta bor_mellvertmeta = (LeatherArmorMeta) bor_mellvert.getItemMeta();
        bor_mellvertmeta.setDisplayName(ShopItem.LEATHER_CHESTPLATE.getName());
        bor_mellvertmeta.setLore(Arrays.asList(ShopItem.LEATHER_CHESTPLATE.getLore()));
        bor_mellvertmeta.setColor(color);
        bor_mellvert.setItemMeta(bor_mellvertmeta);

        ItemStack lancing = new ItemManager(Material.CHAINMAIL_CHESTPLATE).setAmount(1).setDisplayname(ShopItem.CHAINMAIL_CHESTPLATE.getName()).setLore(ShopItem.CHAINMAIL_CHESTPLATE.getLore()).build();
        ItemStack vasmellvert = new ItemManager(Material.IRON_CHESTPLATE).setAmount(1).setDisplayname(ShopItem.IRON_CHESTPLATE.getName()).setLore(ShopItem.IRON_CHESTPLATE.getLore()).build();

        // All four leather pieces are offered at every level. The chainmail chestplate needs level
        // 2 and the iron chestplate needs level 3.
        inv.setItem(20, bor_sapka);
        inv.setItem(21, bor_nadrag);
        inv.setItem(22, bor_cipo);
        inv.setItem(23, bor_mellvert);
        if (level >= 2) inv.setItem(24, lancing);
        if (level >= 3) inv.setItem(29, vasmellvert);
        inv.setItem(49, backToMain);

        rawPlayer.openInventory(inv);
    }

    public static void openPotions (Player rawPlayer){
        Integer level = Team.getShopLevel(inWhatTeamsShop.get(rawPlayer));
        Inventory inv = Bukkit.createInventory(null, 54, "§8Bájitalok (" + lvlToColor(level) + "LvL " + level + "§8)");

        setupDetails(inv, level);
        ItemStack backToMain = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname(ShopItem.BACK_TO_MAIN_MENU.getName()).setLore(ShopItem.BACK_TO_MAIN_MENU.getLore()).build();
        // setType takes an effect type and three further values. The drinkable heal and the
        // lingering heal pass identical arguments, while strength gets its effect type from
        // PotionType.STRENGTH.getEffectType() instead of a PotionEffectType constant.
        ItemStack gyogyfozet = new PotionManager(Material.POTION).setAmount(1).setDisplayname(ShopItem.GYOGYFOZET.getName()).setLore(ShopItem.GYOGYFOZET.getLore()).setType(PotionEffectType.HEAL, 20, 1, false).build();
        ItemStack gyorsasag = new PotionManager(Material.POTION).setAmount(1).setDisplayname(ShopItem.SPEED_POTION.getName()).setLore(ShopItem.SPEED_POTION.getLore()).setType(PotionEffectType.SPEED, 400, 0, false).build();
        ItemStack ebredo_ero = new PotionManager(Material.POTION).setAmount(1).setDisplayname(ShopItem.STRENGTH_POTION.getName()).setLore(ShopItem.STRENGTH_POTION.getLore()).setType(PotionType.STRENGTH.getEffectType(), 800, 0, false).build();
        ItemStack pezsgo_mereg = new PotionManager(Material.LINGERING_POTION).setAmount(1).setDisplayname(ShopItem.PEZSGO_MEREG.getName()).setLore(ShopItem.PEZSGO_MEREG.getLore()).setType(PotionEffectType.POISON, 400, 0, false).build();
        ItemStack pezsgo_gyogyir = new PotionManager(Material.LINGERING_POTION).setAmount(1).setDisplayname(ShopItem.PEZSGO_GYOGYIR.getName()).setLore(ShopItem.PEZSGO_GYOGYIR.getLore()).setType(PotionEffectType.HEAL, 20, 1, false).build();

        // Slots 20–22 hold the drinkable potions and slots 29–30 the lingering ones. Level 2 adds
        // the lingering heal, and level 3 adds strength and the lingering poison.
        inv.setItem(20, gyogyfozet);
        inv.setItem(21, gyorsasag);
        if (level >= 2) inv.setItem(29, pezsgo_gyogyir);
        if (level >= 3) inv.setItem(22, ebredo_ero);
        if (level >= 3) inv.setItem(30, pezsgo_mereg);
        inv.setItem(49, backToMain);

        rawPlayer.openInventory(inv);
    }

    public static void openChests (Player rawPlayer){
        Integer level = Team.getShopLevel(inWhatTeamsShop.get(rawPlayer));
        Inventory inv = Bukkit.createInventory(null, 54, "§8Ládák (" + lvlToColor(level) + "LvL " + level + "§8)");

        setupDetails(inv, level);
        ItemStack backToMain = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname(ShopItem.BACK_TO_MAIN_MENU.getName()).setLore(ShopItem.BACK_TO_MAIN_MENU.getLore()).build();
        ItemStack chest = new ItemManager(Material.CHEST).setAmount(1).setDisplayname(ShopItem.CHEST.getName()).setLore(ShopItem.CHEST.getLore()).build();
        ItemStack ender_chest = new ItemManager(Material.ENDER_CHEST).setAmount(1).setDisplayname(ShopItem.ENDER_CHEST.getName()).setLore(ShopItem.ENDER_CHEST.getLore()).build();

        // Nothing here is on sale at level 1: the chest appears from level 2 and the ender chest
        // from level 3. A level-1 menu therefore shows only the frame and the back button.
        if (level >= 2) inv.setItem(20, chest);
        if (level >= 3) inv.setItem(21, ender_chest);
        inv.setItem(49, backToMain);

        rawPlayer.openInventory(inv);
    }

    public static void openBows (Player rawPlayer){
        Integer level = Team.getShopLevel(inWhatTeamsShop.get(rawPlayer));
        Inventory inv = Bukkit.createInventory(null, 54, "§8Íjak (" + lvlToColor(level) + "LvL " + level + "§8)");

        setupDetails(inv, level);
        ItemStack backToMain = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname(ShopItem.BACK_TO_MAIN_MENU.getName()).setLore(ShopItem.BACK_TO_MAIN_MENU.getLore()).build();
        ItemStack atlagos_ij = new ItemManager(Material.BOW).setAmount(1).setDisplayname(ShopItem.ATLAGOS_IJ.getName()).setLore(ShopItem.ATLAGOS_IJ.getLore()).build();
        ItemStack szamszerij = new ItemManager(Material.CROSSBOW).setAmount(1).setDisplayname(ShopItem.SZAMSZERIJ.getName()).setLore(ShopItem.SZAMSZERIJ.getLore()).build();
        // Every arrow icon is a stack of 16. The two TIPPED_ARROW items differ only in the name
        // and lore taken from ShopItem, because no potion data is set on them here.
        ItemStack atlagos_nyil = new ItemManager(Material.ARROW).setAmount(16).setDisplayname(ShopItem.ATLAGOS_NYIL.getName()).setLore(ShopItem.ATLAGOS_NYIL.getLore()).build();
        ItemStack spektralis_nyil = new ItemManager(Material.SPECTRAL_ARROW).setAmount(16).setDisplayname(ShopItem.SPEKTRALIS_NYIL.getName()).setLore(ShopItem.SPEKTRALIS_NYIL.getLore()).build();
        ItemStack mergezo_nyil = new ItemManager(Material.TIPPED_ARROW).setAmount(16).setDisplayname(ShopItem.MERGEZO_NYIL.getName()).setLore(ShopItem.MERGEZO_NYIL.getLore()).build();
        ItemStack lassuag_nyil = new ItemManager(Material.TIPPED_ARROW).setAmount(16).setDisplayname(ShopItem.LASSUSAG_NYIL.getName()).setLore(ShopItem.LASSUSAG_NYIL.getLore()).build();

        // Only the crossbow needs level 3. The bow and all four arrow kinds appear from level 2,
        // so at level 1 the menu holds just the frame and the back button.
        if (level >= 2) inv.setItem(20, atlagos_ij);
        if (level >= 3) inv.setItem(21, szamszerij);
        if (level >= 2) inv.setItem(29, atlagos_nyil);
        if (level >= 2) inv.setItem(30, spektralis_nyil);
        if (level >= 2) inv.setItem(31, mergezo_nyil);
        if (level >= 2) inv.setItem(32, lassuag_nyil);
        inv.setItem(49, backToMain);

        rawPlayer.openInventory(inv);
    }

    public static void openSpecials (Player rawPlayer){
        Integer level = Team.getShopLevel(inWhatTeamsShop.get(rawPlayer));
        Inventory inv = Bukkit.createInventory(null, 54, "§8Speciális (" + lvlToColor(level) + "LvL " + level + "§8)");

        setupDetails(inv, level);
        ItemStack backToMain = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname(ShopItem.BACK_TO_MAIN_MENU.getName()).setLore(ShopItem.BACK_TO_MAIN_MENU.getLore()).build();
        ItemStack cobweb = new ItemManager(Material.COBWEB).setAmount(1).setDisplayname(ShopItem.COBWEB.getName()).setLore(ShopItem.COBWEB.getLore()).build();
        ItemStack elytra = new ItemManager(Material.ELYTRA).setAmount(1).setDisplayname(ShopItem.ELYTRA.getName()).setLore(ShopItem.ELYTRA.getLore()).build();
        ItemStack shield = new ItemManager(Material.SHIELD).setAmount(1).setDisplayname(ShopItem.SHIELD.getName()).setLore(ShopItem.SHIELD.getLore()).build();

        // All three specials need level 3, the same level at which the main shop starts showing
        // this category.
        if (level >= 3) inv.setItem(20, cobweb);
        if (level >= 3) inv.setItem(21, elytra);
        if (level >= 3) inv.setItem(22, shield);
        inv.setItem(49, backToMain);

        rawPlayer.openInventory(inv);
    }

    public static void openNyersanyagvalto (Player rawPlayer){
        Integer level = Team.getShopLevel(inWhatTeamsShop.get(rawPlayer));
        // Unlike the other shop titles, this one carries no level, yet the frame drawn below still
        // uses the team's level colour.
        Inventory inv = Bukkit.createInventory(null, 54, "§8Nyersanyag váltó");

        setupDetails(inv, level);
        ItemStack backToMain = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname(ShopItem.BACK_TO_MAIN_MENU.getName()).setLore(ShopItem.BACK_TO_MAIN_MENU.getLore()).build();
        ItemStack bronzetoiron = new ItemManager(Material.IRON_INGOT).setAmount(1).setDisplayname(ShopItem.BRONZE_TO_IRON.getName()).setLore(ShopItem.BRONZE_TO_IRON.getLore()).build();
        ItemStack irontogold = new ItemManager(Material.GOLD_INGOT).setAmount(1).setDisplayname(ShopItem.IRON_TO_GOLD.getName()).setLore(ShopItem.IRON_TO_GOLD.getLore()).build();

        // The two conversions at 21 and 23 sit one slot either side of the centre column 22, and
        // neither depends on the level.
        inv.setItem(21, bronzetoiron);
        inv.setItem(23, irontogold);
        inv.setItem(49, backToMain);

        rawPlayer.openInventory(inv);
    }

    /**
     * Never reads inWhatTeamsShop, always draws the level-1 frame and has no back button, so it
     * can be opened for a player who is not using any team's shop.
     */
    public static void openMinishop(Player rawPlayer) {
        Inventory inv = Bukkit.createInventory(null, 54, "§8Mini shop");

        setupDetails(inv, 1);
        ItemStack terracotta = new ItemManager(Material.SANDSTONE).setAmount(2).setDisplayname(ShopItem.SANDSTONE.getName()).setLore(ShopItem.SANDSTONE.getLore()).build();
        ItemStack edes_bogyok = new ItemManager(Material.SWEET_BERRIES).setAmount(1).setDisplayname(ShopItem.EDES_BOGYOK.getName()).setLore(ShopItem.EDES_BOGYOK.getLore()).build();
        ItemStack wooden_pickaxe = new ItemManager(Material.WOODEN_PICKAXE).setAmount(1).setDisplayname(ShopItem.WOODEN_PICKAXE.getName()).setLore(ShopItem.WOODEN_PICKAXE.getLore()).build();
        ItemStack atlagos_nyil = new ItemManager(Material.ARROW).setAmount(16).setDisplayname(ShopItem.ATLAGOS_NYIL.getName()).setLore(ShopItem.ATLAGOS_NYIL.getLore()).build();
        // The third setType argument is 0 here, while the potion shop passes 1 for the same item,
        // so the two healing potions are built differently.
        ItemStack gyogyfozet = new PotionManager(Material.POTION).setAmount(1).setDisplayname(ShopItem.GYOGYFOZET.getName()).setLore(ShopItem.GYOGYFOZET.getLore()).setType(PotionEffectType.HEAL, 20, 0, false).build();

        // The five items fill one row, slots 20 to 24, right after the frame.
        inv.setItem(20, terracotta);
        inv.setItem(21, edes_bogyok);
        inv.setItem(22, wooden_pickaxe);
        inv.setItem(23, atlagos_nyil);
        inv.setItem(24, gyogyfozet);

        rawPlayer.openInventory(inv);
    }

    /**
     * Picks the chest by the player's own team, read through BWPlayer, rather than from
     * inWhatTeamsShop. The player always gets the chest of the team they belong to.
     */
    public static void openEnderchest(Player rawPlayer){
        BWPlayer player = BWPlayer.getMinedarkPlayer(rawPlayer);
        Team team = player.getTeam();

        Inventory inv = null;
        if (team.equals(Team.BLUE)){
            inv = blueEnderchest;
        } else if (team.equals(Team.RED)){
            inv = redEnderchest;
        } else if (team.equals(Team.YELLOW)){
            inv = yellowEnderchest;
        } else if (team.equals(Team.GREEN)){
            inv = greenEnderchest;
        }

        // The shared static inventory itself is opened, so several team members can have it open
        // at once and see each other's changes.
        rawPlayer.openInventory(inv);
    }

    /**
     * Maps shop levels 1, 2 and 3 to the formatting codes §e, §6 and §c, in the same yellow,
     * orange and red order as the panes in setupDetails. Any other level returns null.
     */
    private static String lvlToColor(Integer lvl){
        if (lvl == 1) {
            return "§e";
        } else if (lvl == 2){
            return "§6";
        } else if (lvl == 3){
            return "§c";
        }
        return null;
    }

    /**
     * Draws the decorative border every shop menu shares: fire charges in the corners,
     * level-coloured panes and black panes along the edges. Every filler is named §7-, so its
     * tooltip shows only a gray dash. It writes only border slots, none of which the openers use
     * for goods or buttons.
     */
    private static void setupDetails(Inventory inv, Integer level){
        ItemStack firstdetail = new ItemManager(Material.FIRE_CHARGE).setAmount(1).setDisplayname("§7-").build();
        ItemStack secdetail = new ItemManager(Material.BLACK_STAINED_GLASS_PANE).setAmount(1).setDisplayname("§7-").build();
        ItemStack lvl1detail = new ItemManager(Material.YELLOW_STAINED_GLASS_PANE).setAmount(1).setDisplayname("§7-").build();
        ItemStack lvl2detail = new ItemManager(Material.ORANGE_STAINED_GLASS_PANE).setAmount(1).setDisplayname("§7-").build();
        ItemStack lvl3detail = new ItemManager(Material.RED_STAINED_GLASS_PANE).setAmount(1).setDisplayname("§7-").build();

        // The four corners, 0, 8, 45 and 53, get a fire charge whatever the level is.
        inv.setItem(0, firstdetail); inv.setItem(8, firstdetail); inv.setItem(53, firstdetail); inv.setItem(45, firstdetail);
        // Only levels 1 to 3 get coloured panes. For any other value, slots 9, 17, 46, 47, 51 and
        // 52 are left empty.
        if (level == 1){
            inv.setItem(2, lvl1detail);
            inv.setItem(9, lvl1detail);inv.setItem(17, lvl1detail); inv.setItem(52, lvl1detail); inv.setItem(51, lvl1detail); inv.setItem(47, lvl1detail); inv.setItem(46, lvl1detail);
        } else if (level == 2){
            inv.setItem(2, lvl2detail);
            inv.setItem(9, lvl2detail);inv.setItem(17, lvl2detail); inv.setItem(52, lvl2detail); inv.setItem(51, lvl2detail); inv.setItem(47, lvl2detail); inv.setItem(46, lvl2detail);
        } else if (level == 3){
            inv.setItem(2, lvl3detail);
            inv.setItem(9, lvl3detail);inv.setItem(17, lvl3detail); inv.setItem(52, lvl3detail); inv.setItem(51, lvl3detail); inv.setItem(47, lvl3detail); inv.setItem(46, lvl3detail);
        }
        inv.setItem(2, secdetail); inv.setItem(6, secdetail);
        // Slots 18 and 26 end row 2, and 36 and 44 end row 4, while 9 and 17 from the level block
        // end row 1. The side columns therefore alternate between level colour and black, and row
        // 3 is left open at both ends.
        inv.setItem(18, secdetail); inv.setItem(26, secdetail); inv.setItem(36, secdetail); inv.setItem(44, secdetail);
    }
}
