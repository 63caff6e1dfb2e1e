// Stand-in for the Citizens API: only the members the Bedwars plug-in calls.
package net.citizensnpcs.api.npc;

import org.bukkit.entity.EntityType;

public interface NPCRegistry {
    NPC createNPC(EntityType type, String name);
}
