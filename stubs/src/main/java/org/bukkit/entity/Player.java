// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender {
    UUID getUniqueId();

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    void sendPluginMessage(Plugin source, String channel, byte[] message);

    void setAllowFlight(boolean flight);

    void setFlying(boolean value);

    boolean isFlying();

    void setFoodLevel(int value);

    void setExp(float exp);

    void setLevel(int level);

    @Deprecated
    void showPlayer(Player player);

    @Deprecated
    void hidePlayer(Player player);

    void updateInventory();

    void setPlayerListName(String name);

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);

    boolean performCommand(String command);

    void kickPlayer(String message);

    void setWalkSpeed(float value);
}
