// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    void setAutoSave(boolean value);

    List<Entity> getEntities();

    Item dropItemNaturally(Location location, ItemStack item);

    Block getBlockAt(Location location);
}
