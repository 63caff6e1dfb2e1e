// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK") {
    };

    private final String name;

    protected Enchantment(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
