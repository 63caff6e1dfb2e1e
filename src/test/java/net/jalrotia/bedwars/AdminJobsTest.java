/*
 * Drives the Bedwars admin commands through the console runner of ConsoleTest. Each test feeds
 * scripted lines to run: joins, op grants, teleports, /bw commands, menu views and clicks, ticks
 * and stop. It then checks the printed transcript and the config.yml the plug-in wrote into the
 * temporary server folder. Some tests first call setUpArena, which runs and stops a session of its
 * own, so the checked session starts from a saved config that already holds a complete arena.
 */
package net.jalrotia.bedwars;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class AdminJobsTest extends ConsoleTest {

    @Test
    void startAndStop() throws Exception {
        // A bare "stop" starts and stops the server once, so onEnable writes the default
        // config.yml into a folder that held nothing before.
        run("stop");
        assertTrue(config().contains("minimum_players: 2"), "onEnable saves the default config.yml");
        setUpArena();
        // setUpArena added one bronze spawner, which got ID 1, so removing ID 1 leaves the bronze
        // section empty. The "stop" then saves it as "bronze: {}". "tick 6" is enough for the
        // waiting phase to teleport Admin to the lobby at world 0 64 0.
        String out = run("join Admin", "tick 6", "cmd Admin bw spawner remove bronze 1", "stop");
        assertTrue(out.contains("[Admin teleported] world 0 64 0"), "the waiting phase started: " + out);
        assertTrue(config().contains("bronze: {}"), "onDisable saved the config");
    }

    @Test
    void helpAndRefusals() throws Exception {
        // Only Admin is made op, so the same help request shows the command list to Admin and the
        // permission refusal to Bob. The console, which is no player, gets its own refusal.
        String out = run("join Admin", "join Bob", "op Admin", "cmd Admin bw", "cmd Admin bw help 2", "cmd Bob bw help", "console bw help");
        assertTrue(out.contains("[Admin] §6/bw setup §f- §7Egy menü, ahol az összes beállítást megtalálod"));
        assertTrue(out.contains("[Admin] §6/bw spawner remove [bronze, iron, gold] [ID] §f- §7Nyersanyag spawner eltávolítása ID szerint"));
        assertTrue(out.contains("[Bob] §7[§cBedwars§7] §4Nincs jogosultságod a parancs használatára!"));
        assertTrue(out.contains("[console] Nem vagy jatekos!"));
    }

    @Test
    void arenaPlaces() throws Exception {
        // Every place is taken while Admin stands at 3 70 4 in world, so each saved location holds
        // those coordinates. "setspawn purple" names no known team and "setbed red middle" no
        // known bed half, so both print their usage text and change nothing.
        String out = run("join Admin", "op Admin", "tp Admin 3 70 4", "cmd Admin bw setlobby", "cmd Admin bw setspec", "cmd Admin bw setmainlobby",
                "cmd Admin bw setspawn red", "cmd Admin bw setbed red top", "cmd Admin bw setspawn purple", "cmd Admin bw setbed red middle");
        assertTrue(config().contains("mainspawn:\n    world: world\n    x: 3.0\n    y: 70.0\n    z: 4.0"), config());
        assertTrue(config().contains("red:\n    spawn:\n      world: world\n      x: 3.0"));
        // The only accepted setbed here is "red top", and it is stored under the key bed1.
        assertTrue(config().contains("bed1:\n      world: world"));
        assertTrue(out.contains("§cHibás használat! Használat:  /bedwars setspawn [blue, red, yellow, green)"));
        assertTrue(out.contains("§cHibás használat! Használat: /bedwars setbed [blue, red, yellow, green] [top, bottom]"));
    }

    @Test
    void shopKeepers() throws Exception {
        // setvillager both stores Admin's spot under the blue team's villager key and creates an
        // NPC there, which gets ID 0 as the first one. After "stop", citizens.yml holds that NPC's
        // name.
        String out = run("join Admin", "op Admin", "tp Admin 7 65 8", "cmd Admin bw setvillager blue", "stop");
        assertTrue(out.contains("[Citizens] NPC 0 \"§7Boltos\" at world 7 65 8"), out);
        assertTrue(config().contains("villager:\n      world: world\n      x: 7.0"));
        assertTrue(Files.readString(server.resolve("citizens.yml")).contains("Boltos"));
    }

    @Test
    void serverAndWorldNames() throws Exception {
        // setworldname arena is tried twice. Before "world arena" creates the world, it is refused
        // with the no-such-map message. Afterwards it is accepted, so the config ends with
        // worldname: arena, next to the server name under arena and the lobby name under lobby.
        String out = run("join Admin", "op Admin", "cmd Admin bw setservername bw1", "cmd Admin bw setlobbyname hub", "cmd Admin bw setworldname arena",
                "world arena", "cmd Admin bw setworldname arena");
        assertTrue(out.contains("§cA szerveren nem található ilyen névvel pálya!"));
        assertTrue(config().contains("lobby: hub") && config().contains("arena: bw1") && config().contains("worldname: arena"), config());
    }

    @Test
    void spawnersByCommand() throws Exception {
        // Two bronze adds get IDs 1 and 2 and raise bronzeSpawnerCount to 2. Removing 1 succeeds,
        // 7 finds no spawner, and "x" is refused as not a number. diamond is refused once when
        // adding and once when removing.
        String out = run("join Admin", "op Admin", "cmd Admin bw spawner add bronze", "cmd Admin bw spawner add bronze", "cmd Admin bw spawner add diamond",
                "cmd Admin bw spawner remove bronze 1", "cmd Admin bw spawner remove bronze 7", "cmd Admin bw spawner remove bronze x",
                "cmd Admin bw spawner remove diamond 1", "stop");
        assertTrue(out.contains("[Admin title] §aSikeresen beállítottad a Spawnert! | §7Sikeresen beállítottad a Spawnert! (bronze)"));
        assertTrue(out.contains("[Admin title] §cHiba! | §7Nem található ilyen ID-vel spawner!"));
        assertTrue(out.contains("[Admin title] §cHiba! | §7Csak számok szerepelhetnek az ID-ben!"));
        // The type refusal is printed twice, so splitting the output on it gives 3 pieces.
        assertTrue(out.split("§cHibás típus!").length == 3, "add and remove refuse a wrong type");
        // After ID 1 is removed, only the '2' entry remains, and the count stays at 2, so a
        // removal does not lower it.
        assertTrue(config().contains("bronzeSpawnerCount: 2") && config().contains("bronze:\n    '2':") && !config().contains("'1':"), config());
    }

    @Test
    void setupMenu() throws Exception {
        // The clicks walk from the main setup menu to the other-settings page and on to a team
        // page. The assertions show that menu buttons run the same jobs as the typed commands: the
        // lobby spawn, the red spawn and an iron spawner. One button only prints the setservername
        // hint.
        String out = run("join Admin", "op Admin", "cmd Admin bw setup", "view Admin", "click Admin 33", "view Admin", "click Admin 11", "click Admin 13",
                "click Admin 31", "click Admin 12", "view Admin", "click Admin 10", "click Admin 31", "click Admin 31", "click Admin 13");
        assertTrue(out.contains("[Admin view] §8Bedwars beállítása\n"));
        assertTrue(out.contains("[Admin view] 33: SUNFLOWER x1 \"§eEgyéb\""));
        assertTrue(out.contains("[Admin view] §8Egyéb beállítások"));
        assertTrue(out.contains("§7Sikeresen beállítottad a várakozó kezdőhelyét!"), "the button runs /bw setlobby");
        assertTrue(out.contains("[Admin] §7[§cBedwars§7] §7/bw setservername [név]"), "the button prints the hint");
        assertTrue(out.contains("[Admin view] §8Piros csapat beállítása"));
        assertTrue(out.contains("§7A kezdőhely be lett állítva a §aRED §7csapatnak!"));
        assertTrue(out.contains("(iron)"), "the resource page adds a spawner");
    }

    @Test
    void setupCheck() throws Exception {
        // Without setUpArena the config lacks the required places, so a join prints the not-ready
        // warning and lists each missing item on the console, such as the map name with its
        // command. After setUpArena the same join passes and the waiting phase begins.
        String out = run("join Alice");
        assertTrue(out.contains("§cAz aréna nem áll készen az elindulásra!"));
        assertTrue(out.contains("[console] §c- A Map neve (/bw setworldname <világ neve>)"));
        setUpArena();
        out = run("join Alice", "tick 6");
        assertFalse(out.contains("nem áll készen"), out);
        assertTrue(out.contains("[Alice teleported] world 0 64 0"));
    }
}
