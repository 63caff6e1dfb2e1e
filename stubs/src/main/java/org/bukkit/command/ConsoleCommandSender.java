// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
