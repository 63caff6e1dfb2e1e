// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit.inventory;

public abstract class InventoryView {
    public abstract String getTitle();
}
