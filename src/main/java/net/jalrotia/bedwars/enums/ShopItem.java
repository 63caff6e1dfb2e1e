/*
 * Catalogues the shop's entries, each with a §-coloured display name, a price in each of the three
 * currencies (bronze, iron, gold) and an optional list of enchantments sharing one level. getLore
 * turns the prices into the item's description lines, listing only currencies whose price is above
 * 0. Constants built with four arguments get level 0 and an empty enchantment list, and entries
 * whose prices are all 0, such as BACK_TO_MAIN_MENU, show no price line at all.
 */
package net.jalrotia.bedwars.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.enchantments.Enchantment;

// Bolt tárgyai: név, ár (réz, ezüst, arany) és varázslatok
public enum ShopItem {
    /**
     * The numbers after the name are the bronze, iron and gold price in that order, so this entry
     * costs 5 iron and nothing else.
     */
    UPGRADE_SHOP_TO_LVL_2("§aBoltos fejlesztése (2. szint)", 0, 5, 0),
    UPGRADE_SHOP_TO_LVL_3("§cBoltos fejlesztése (3. szint)", 0, 0, 3),
    NYERSANYAG_VALTO("§bNyersanyag váltó", 0, 0, 0),
    BACK_TO_MAIN_MENU("§cVissza a bolt kezdőlapjára", 0, 0, 0),
    SANDSTONE("§eHomokkő", 2, 0, 0),
    WOOL("§eGyapjú", 4, 0, 0),
    OBSIDIAN("§eObszidián", 48, 0, 0),
    EDES_BOGYOK("§eÉdes bogyók", 1, 0, 0),
    APPLE("§eAlma", 2, 0, 0),
    GYANUS_PORKOLT("§eGyanús pörkölt", 6, 0, 0),
    WOODEN_PICKAXE("§eFa csákány", 8, 0, 0),
    STONE_PICKAXE("§eKő csákány", 0, 1, 0),
    DIAMOND_PICKAXE("§eGyémánt csákány", 0, 0, 2),
    WOODEN_AXE("§eFa balta", 8, 0, 0),
    ELES_OLLO("§eÉles olló", 16, 0, 0),
    /**
     * The only constant built with the longer constructor: level 1 applied to its single
     * enchantment, KNOCKBACK.
     */
    GORBE_VESSZO("§eGörbe vessző", 8, 0, 0, 1, Enchantment.KNOCKBACK),
    STONE_SWORD("§eKő kard", 0, 1, 0),
    IRON_SWORD("§eVas kard", 0, 3, 0),
    DIAMOND_SWORD("§eGyémánt kard", 0, 0, 3),
    IRON_AXE("§eVas balta", 0, 5, 0),
    TRIDENT("§eSzigony", 0, 0, 3),
    LEATHER_HELMET("§eBőr sapka", 2, 0, 0),
    LEATHER_LEGGINGS("§eBőr nadrág", 2, 0, 0),
    LEATHER_SHOES("§eBőr cipő", 2, 0, 0),
    LEATHER_CHESTPLATE("§eBőr mellvért", 4, 0, 0),
    CHAINMAIL_CHESTPLATE("§eLáncing", 0, 2, 0),
    IRON_CHESTPLATE("§eVas mellvért", 0, 0, 2),
    GYOGYFOZET("§eGyógyfőzet", 0, 3, 0),
    SPEED_POTION("§eGyorsaság főzete", 0, 4, 0),
    STRENGTH_POTION("§eÉbredő erő", 0, 0, 2),
    PEZSGO_MEREG("§ePezsgő méreg", 0, 0, 1),
    PEZSGO_GYOGYIR("§ePezsgő gyógyír", 0, 5, 0),
    CHEST("§eLáda", 0, 1, 0),
    ENDER_CHEST("§eVégzetláda", 0, 0, 1),
    ATLAGOS_IJ("§eÁtlagos íj", 0, 4, 0),
    SZAMSZERIJ("§eSzámszeríj", 0, 0, 2),
    ATLAGOS_NYIL("§eÁtlagos nyíl", 16, 0, 0),
    SPEKTRALIS_NYIL("§eSpektrális nyíl", 0, 1, 0),
    MERGEZO_NYIL("§eMérgező nyíl", 0, 2, 0),
    LASSUSAG_NYIL("§eLassúság nyíl", 0, 2, 0),
    COBWEB("§ePókháló", 16, 0, 0),
    ELYTRA("§eElytra", 0, 0, 5),
    SHIELD("§ePajzs", 0, 5, 0),
    BRONZE_TO_IRON("§eRéz peták ➜ Ezüst tallér", 16, 0, 0),
    IRON_TO_GOLD("§eEzüst tallér ➜ Arany pengő", 0, 8, 0);

    private final String name;
    private final Integer bronzePrice;
    private final Integer ironPrice;
    private final Integer goldPrice;
    /**
     * One level shared by the whole enchantments list, not one per enchantment.
     */
    private final Integer enchantmentlevels;
    private final List<Enchantment> enchantments;

    ShopItem(String name, Integer bronzePrice, Integer ironPrice, Integer goldPrice) {
        // Passing no varargs makes enchantments an empty list rather than null.
        this(name, bronzePrice, ironPrice, goldPrice, 0);
    }

    ShopItem(String name, Integer bronzePrice, Integer ironPrice, Integer goldPrice, Integer enchantmentlevels, Enchantment... enchantments) {
        this.name = name;
        this.bronzePrice = bronzePrice;
        this.ironPrice = ironPrice;
        this.goldPrice = goldPrice;
        this.enchantmentlevels = enchantmentlevels;
        // Arrays.asList gives a fixed-size list over the varargs array, and getEnchantments hands
        // out this same list, so add or remove on it throws UnsupportedOperationException.
        this.enchantments = Arrays.asList(enchantments);
    }

    public String getName() {
        return name;
    }

    // Leírás az árakkal
    public String[] getLore() {
        // Example: IRON_SWORD (0, 3, 0) yields an empty line, "§7Ár: §73 Ezüst tallér", an empty
        // line and "§a➤ Klikk".
        List<String> lore = new ArrayList<String>();
        lore.add("");
        if (bronzePrice > 0) lore.add("§7Ár: §c" + bronzePrice + " Réz peták");
        if (ironPrice > 0) lore.add("§7Ár: §7" + ironPrice + " Ezüst tallér");
        if (goldPrice > 0) lore.add("§7Ár: §6" + goldPrice + " Arany pengő");
        lore.add("");
        lore.add("§a➤ Klikk");
        return lore.toArray(new String[0]);
    }

    public Integer getBronzePrice() {
        return bronzePrice;
    }

    public Integer getIronPrice() {
        return ironPrice;
    }

    public Integer getGoldPrice() {
        return goldPrice;
    }

    public List<Enchantment> getEnchantments() {
        return enchantments;
    }

    public Integer getEnchantmentlevels() {
        return enchantmentlevels;
    }
}
