/*
 * Builds the chest-style menus a player uses to set up a Bedwars arena: a main menu, one menu per
 * team, a resource-spawner menu and a menu for other settings. Each method creates a fresh 36-slot
 * inventory with no holder, fills fixed slots with icons built through ItemManager's chained
 * setters, and opens it for the given player. The methods share no state and may be called in any
 * order. Nothing here reacts to clicks; each method only creates and shows a menu.
 */
package net.jalrotia.bedwars.utils.manager.settings;

import net.jalrotia.bedwars.enums.Team;
import net.jalrotia.bedwars.utils.manager.ItemManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SettingsGUI {

    /**
     * Entry menu with one wool icon per team plus icons for the resource spawners and for other
     * settings; calling it again replaces whatever inventory the player has open.
     */
    public static void openMainMenu(Player p) {

        // 36 slots means four rows of nine, so slot index = row * 9 + column, counting from zero;
        // the "§8" prefix is a Minecraft colour code applied to the title.
        Inventory inv = Bukkit.createInventory(null, 36, "§8Bedwars beállítása");

        ItemStack blueteam = new ItemManager(Material.BLUE_WOOL).setAmount(1).setDisplayname("§9Kék csapat")
                .setLore("", "§7Kék csapat beállításai-","§7nak megnyitása.", "").build();

        ItemStack redteam = new ItemManager(Material.RED_WOOL).setAmount(1).setDisplayname("§cPiros csapat")
                .setLore("", "§7Piros csapat beállításai-","§7nak megnyitása.", "").build();

        ItemStack greenteam = new ItemManager(Material.LIME_WOOL).setAmount(1).setDisplayname("§aZöld csapat")
                .setLore("", "§7Zöld csapat beállításai-","§7nak megnyitása.", "").build();

        ItemStack yellowteam = new ItemManager(Material.YELLOW_WOOL).setAmount(1).setDisplayname("§eSárga csapat")
                .setLore("", "§7Sárga csapat beállításai-","§7nak megnyitása.", "").build();

        ItemStack resources = new ItemManager(Material.IRON_INGOT).setAmount(1).setDisplayname("§eNyersanyag termelők")
                .setLore("", "§7Egyes nyersanyagtermelők","§7lehelyezése.", "").build();

        ItemStack other = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname("§eEgyéb")
                .setLore("", "§7Egyéb beállítások-", "§7nak a megnyitása.", "").build();

        // Slots 10, 12, 14 and 16 are columns 1, 3, 5 and 7 of the second row, leaving one empty
        // slot between neighbouring team icons.
        inv.setItem(10, blueteam);
        inv.setItem(12, redteam);
        inv.setItem(14, greenteam);
        inv.setItem(16, yellowteam);
        // Slot 31 is row 3, column 4, the centre of the bottom row; the submenus put their back
        // button in this same slot.
        inv.setItem(31, resources);
        inv.setItem(33, other);

        p.openInventory(inv);
    }

    /**
     * The team only affects the title; the four position icons and the back button are identical
     * for every team.
     */
    public static void openTeamSettings(Player p, Team team) {

        // The title is built by joining the text from Team.getName with a fixed suffix, so it is
        // the one value here that varies per call.
        Inventory inv = Bukkit.createInventory(null, 36, "§8" + Team.getName(team) + " csapat beállítása");

        ItemStack spawn = new ItemManager(Material.OBSIDIAN).setAmount(1).setDisplayname("§eSpawn beállítása")
                .setLore("", "§7A csapat kezdőhelyének", "§7beállítása jelenlegi helyzetedre.", "").build();

        ItemStack villager = new ItemManager(Material.TOTEM_OF_UNDYING).setAmount(1).setDisplayname("§eBoltos beállítása")
                .setLore("", "§7A csapat boltosának", "§7beállítása jelenlegi helyzetedre.", "").build();

        // Both bed icons use RED_BED whatever the team is, so the top and bottom halves are told
        // apart only by their display names.
        ItemStack topbed = new ItemManager(Material.RED_BED).setAmount(1).setDisplayname("§eÁgy felső részének beállítása")
                .setLore("", "§7A csapat ágy felső részének", "§7beállítása jelenlegi helyzetedre.", "").build();

        ItemStack bottombed = new ItemManager(Material.RED_BED).setAmount(1).setDisplayname("§eÁgy alsó részének beállítása")
                .setLore("", "§7A csapat ágy alsó részének", "§7beállítása jelenlegi helyzetedre.", "").build();

        ItemStack backToMainSettings = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname("§eVissza a főmenübe")
                .setLore("", "§7Ezzel tudsz visszalépni", "§7a főmenübe.", "").build();

        inv.setItem(10, spawn);
        inv.setItem(12, villager);
        inv.setItem(14, topbed);
        inv.setItem(16, bottombed);
        inv.setItem(31, backToMainSettings);
        p.openInventory(inv);
    }

    /**
     * Bronze, iron and gold spawner icons sit in slots 11, 13 and 15 (columns 2, 4 and 6 of the
     * second row), which centres three icons in a row of nine.
     */
    public static void openResourceSettings(Player p) {

        Inventory inv = Bukkit.createInventory(null, 36, "§8Nyersanyag spawnerek beállítása");

        ItemStack bronze = new ItemManager(Material.BRICK).setAmount(1).setDisplayname("§cRéz peták")
                .setLore("", "§7A Réz peták spawner helyének", "§7beállítása a jelenlegi pozíciódra.", "").build();

        ItemStack iron = new ItemManager(Material.IRON_INGOT).setAmount(1).setDisplayname("§7Ezüst tallér")
                .setLore("", "§7Az Ezüst tallér spawner helyének", "§7beállítása a jelenlegi pozíciódra.", "").build();

        ItemStack gold = new ItemManager(Material.GOLD_INGOT).setAmount(1).setDisplayname("§6Arany pengő")
                .setLore("", "§7Az Arany pengő spawner helyének", "§7beállítása a jelenlegi pozíciódra.", "").build();

        ItemStack backToMainSettings = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname("§eVissza a főmenübe")
                .setLore("", "§7Ezzel tudsz visszalépni", "§7a főmenübe.", "").build();

        inv.setItem(11, bronze);
        inv.setItem(13, iron);
        inv.setItem(15, gold);
        inv.setItem(31, backToMainSettings);
        p.openInventory(inv);
    }

    /**
     * Five command-block icons for lobby, spectator, server-name, lobby-server-name and world-name
     * settings; each has only two blank lore lines, so the display name is its only visible label.
     */
    public static void openOtherSettings(Player p) {

        Inventory inv = Bukkit.createInventory(null, 36, "§8Egyéb beállítások");

        ItemStack setlobby = new ItemManager(Material.COMMAND_BLOCK).setAmount(1).setDisplayname("§eLobby kezdőhelyének beállítása")
                .setLore("", "").build();

        ItemStack setspec = new ItemManager(Material.COMMAND_BLOCK).setAmount(1).setDisplayname("§eSpectatorok kezdőhelyének beállítása")
                .setLore("", "").build();

        ItemStack setservername = new ItemManager(Material.COMMAND_BLOCK).setAmount(1).setDisplayname("§eJátékszerver nevének beállítása")
                .setLore("", "").build();

        ItemStack setlobbyname = new ItemManager(Material.COMMAND_BLOCK).setAmount(1).setDisplayname("§eLobby szerver nevének beállítása")
                .setLore("", "").build();

        ItemStack setworldname = new ItemManager(Material.COMMAND_BLOCK).setAmount(1).setDisplayname("§eVilág nevének beállítása")
                .setLore("", "").build();

        ItemStack backToMainSettings = new ItemManager(Material.SUNFLOWER).setAmount(1).setDisplayname("§eVissza a főmenübe")
                .setLore("", "§7Ezzel tudsz visszalépni", "§7a főmenübe.", "").build();

        // Slots 11 to 15 are the five middle columns of the second row, so the five icons sit side
        // by side with two empty columns on each edge.
        inv.setItem(11, setlobby);
        inv.setItem(12, setspec);
        inv.setItem(13, setservername);
        inv.setItem(14, setlobbyname);
        inv.setItem(15, setworldname);
        // The sunflower back icon in slot 31 matches the one in the team and resource menus.
        inv.setItem(31, backToMainSettings);
        p.openInventory(inv);
    }
}
