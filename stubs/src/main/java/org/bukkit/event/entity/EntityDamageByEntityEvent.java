// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, double damage, double finalDamage) {
        super(damagee, cause, damage, finalDamage);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
