package net.jalrotia.bedwars.utils;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;

// Pálya visszaállítása: a világ mentés nélkül újratöltődik a lemezről
public class ResetMap {

    public static void rollback(String world) {
        if (world == null || Bukkit.getWorld(world) == null) {
            return;
        }
        if (Bukkit.unloadWorld(world, false)) {
            Bukkit.createWorld(new WorldCreator(world)).setAutoSave(false);
        }
    }
}
