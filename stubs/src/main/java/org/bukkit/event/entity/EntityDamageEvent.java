// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event implements Cancellable {
    private final Entity entity;
    private final DamageCause cause;
    private final double damage;
    private final double finalDamage;
    private boolean cancel;

    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        this(damagee, cause, damage, damage);
    }

    // finalDamage: what is left of the damage after the victim's armour
    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage, double finalDamage) {
        this.entity = damagee;
        this.cause = cause;
        this.damage = damage;
        this.finalDamage = finalDamage;
    }

    public Entity getEntity() {
        return entity;
    }

    public DamageCause getCause() {
        return cause;
    }

    public double getDamage() {
        return damage;
    }

    /**
     * Gives the figure passed in, or the raw damage when none was given; Bukkit's event instead
     * adds up its damage modifiers to get the final damage.
     */
    public double getFinalDamage() {
        return finalDamage;
    }

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    public enum DamageCause {
        CONTACT, ENTITY_ATTACK, ENTITY_SWEEP_ATTACK, PROJECTILE, SUFFOCATION, FALL, FIRE, LAVA, DROWNING, VOID, MAGIC
    }
}
