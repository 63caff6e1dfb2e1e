// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.Meta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta = new Meta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Never null here; Bukkit's gives null for air.
     */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta.clone();
        return copy;
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && meta.equals(other.meta);
    }

    /**
     * Guessed from the name; ender pearls, which stack to 16 in Bukkit, get 64 here.
     */
    public int getMaxStackSize() {
        return type.name().matches(".*(SWORD|AXE|HELMET|CHESTPLATE|LEGGINGS|BOOTS|BOW|TRIDENT|SHEARS|ELYTRA|SHIELD|POTION)") ? 1 : 64;
    }

    @Override
    public String toString() {
        return type + " x" + amount + meta;
    }
}
