// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit.potion;

public enum PotionType {
    STRENGTH(PotionEffectType.INCREASE_DAMAGE);

    private final PotionEffectType effect;

    PotionType(PotionEffectType effect) {
        this.effect = effect;
    }

    public PotionEffectType getEffectType() {
        return effect;
    }
}
