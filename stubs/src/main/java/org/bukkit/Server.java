// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    World getWorld(String name);

    Collection<? extends Player> getOnlinePlayers();

    Player getPlayer(String name);

    BukkitScheduler getScheduler();

    ConsoleCommandSender getConsoleSender();

    void shutdown();

    Inventory createInventory(InventoryHolder owner, int size, String title);

    ScoreboardManager getScoreboardManager();

    boolean unloadWorld(String name, boolean save);

    World createWorld(WorldCreator creator);

    PluginManager getPluginManager();

    Messenger getMessenger();
}
