/*
 * Declares the two game type constants, BUNGEECORD and MULTIARENA, which carry no data.
 */
package net.jalrotia.bedwars.enums;

public enum GameType {
    BUNGEECORD,
    MULTIARENA;
}
