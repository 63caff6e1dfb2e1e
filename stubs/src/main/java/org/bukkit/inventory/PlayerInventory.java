// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();

    ItemStack getBoots();

    void setArmorContents(ItemStack[] items);

    void setItemInOffHand(ItemStack item);

    void setExtraContents(ItemStack[] items);
}
