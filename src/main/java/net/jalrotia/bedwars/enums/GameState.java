package net.jalrotia.bedwars.enums;

// Játék állapotok
public enum GameState {
    WAITING, // Várakozó állapot
    RUNNING, // Futó állapot
    END // Játék vége állapot
}
