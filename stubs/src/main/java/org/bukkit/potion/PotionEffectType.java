// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED") {
    };
    public static final PotionEffectType HEAL = new PotionEffectType("HEAL") {
    };
    public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE") {
    };
    public static final PotionEffectType POISON = new PotionEffectType("POISON") {
    };
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY") {
    };

    private final String name;

    protected PotionEffectType(String name) {
        this.name = name;
    }

    /**
     * Gives only the name, unlike Bukkit, whose toString wraps the id and name in
     * PotionEffectType[...].
     */
    @Override
    public String toString() {
        return name;
    }
}
