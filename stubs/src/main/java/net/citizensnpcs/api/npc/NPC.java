// Stand-in for the Citizens API: only the members the Bedwars plug-in calls.
package net.citizensnpcs.api.npc;

import org.bukkit.Location;

public interface NPC {
    boolean spawn(Location location);

    Location getStoredLocation();
}
