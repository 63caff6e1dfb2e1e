// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Gives the type, duration and amplifier joined by spaces, a different text from the one
     * Bukkit's PotionEffect prints.
     */
    @Override
    public String toString() {
        return type + " " + duration + " " + amplifier;
    }
}
