/*
 * Checks what players meet in a game: the lobby, team choice, countdown, kit, shops and upgrades,
 * beds, fights, spectators, the end and the map reset. Before each test, setUpArena saves a full
 * arena on its own server session. In it, red's spawn is at 12 65 0 with its bed at 10/11 64 0,
 * and blue's is at -12 65 0 with its bed at -10/-11 64 0. The shop NPCs take IDs 0 for red and 1
 * for blue. Most tests call play, which puts Alice on red and Bob on blue and runs the countdown,
 * and then append their own lines. An action the plug-in cancels shows in the transcript as
 * "(cancelled)" after that action.
 */
package net.jalrotia.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandinServer;

class PlayerJobsTest extends ConsoleTest {

    /**
     * A fresh temporary folder is given to each test, so the arena is set up again every time.
     */
    @BeforeEach
    void arena() throws Exception {
        setUpArena();
    }

    /**
     * Splitting with limit -1 keeps trailing empty pieces, so n hits always give n+1 pieces, even
     * when the text ends the output. Pattern.quote makes the text literal. For example,
     * "a(cancelled)\n(cancelled)\n" split on "(cancelled)\n" gives "a", "", "", which is 3 - 1 =
     * 2.
     */
    private static int count(String out, String text) {
        return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    void lobby() throws Exception {
        // The transcript must begin with Alice's lobby teleport followed by the team book in slot
        // 0 and the leave barrier in slot 8, so nothing is printed before them.
        String out = run("join Alice", "tick 5", "inv Alice", "tick 1", "inv Alice");
        assertTrue(out.startsWith("[Alice teleported] world 0 64 0\n[Alice inv] 0: BOOK x1 \"§oCsapat választó\"\n[Alice inv] 8: BARRIER x1 \"§cKilépés\""), out);
        // Both players are moved to y 5 of the lobby world. On the next tick each fall is
        // announced to the other player, and both are sent back to the lobby spawn with the lobby
        // items, while Bob's death counter stays 0.
        out = run("join Alice", "join Bob", "tick 6", "use Bob", "click Bob 1", "tp Alice 0 5 0 world", "tp Bob 0 5 0 world", "tick 1",
                "inv Alice", "inv Bob", "tick 606", "board Bob");
        assertTrue(out.contains("[Bob] §7[§cBedwars§7] §7Alice §7lezuhant!\n") && out.contains("[Alice] §7[§cBedwars§7] §9Bob §7lezuhant!\n"), out);
        assertTrue(out.contains("[Alice teleported] world 0 64 0\n[Bob teleported] world 0 64 0\n[Alice inv] 0: BOOK x1 \"§oCsapat választó\"\n[Alice inv] 8: BARRIER")
                && out.contains("[Bob inv] 0: BOOK x1 \"§oCsapat választó\"\n[Bob inv] 8: BARRIER") && !out.contains("MiniShop") && !out.contains("[error]"), "a fall off the lobby");
        assertTrue(out.contains("[Bob board] 7 §fHálálok: §e0\n"), "no death counted while waiting");
        // Carol joins a running game, so she lands at the spectator spawn, flying in adventure
        // mode. When Bob quits, red is the only team left and Alice gets the win title.
        out = play("join Carol", "tick 6", "status Carol", "inv Carol", "quit Bob");
        assertTrue(out.contains("[Carol teleported] world 0 64 0\n"), "spectator spawn");
        assertTrue(out.contains("[Carol status] health=20.0 food=20 mode=ADVENTURE flying=true"));
        assertTrue(out.contains("[Alice title] §aNyertél!"), "quitting checks for a winner");
    }

    @Test
    void teamChoice() throws Exception {
        // Red is slot 3 and blue slot 1 of the book's menu. Alice joins red, clicks it again for
        // the already-joined notice, then switches to blue, which also takes her off red. With
        // Bob, Carol and Dave, blue reaches 4, so Eve is refused.
        String out = run("join Alice", "join Bob", "join Carol", "join Dave", "join Eve", "tick 6", "use Alice", "click Alice 3", "click Alice 3",
                "click Alice 1", "close Alice", "use Alice", "view Alice", "use Bob", "click Bob 1", "use Carol", "click Carol 1", "use Dave", "click Dave 1", "use Eve", "click Eve 1");
        assertTrue(out.contains("[Alice] §7[§cBedwars§7] §7Sikeresen csatlakoztál a §4Piros §7csapathoz!"));
        assertTrue(out.contains("[Alice] §7[§cBedwars§7] §7Már csatlakoztál ehhez a csapathoz!"));
        assertTrue(out.contains("[Alice view] 1: BLUE_WOOL x1 \"§9Kék csapat\" lore=[§7Alice]"), "Alice switched to blue");
        assertTrue(out.contains("[Alice view] 3: RED_WOOL x1 \"§4Piros csapat\"\n"), "and left red");
        assertTrue(out.contains("[Eve] §7[§cBedwars§7] §7Ez a csapat tele van!"), "a team holds 4");
    }

    @Test
    void leaveItem() throws Exception {
        // The barrier in slot 8 sends a BungeeCord "Connect lobby" message, and the use itself is
        // cancelled.
        String out = run("join Alice", "tick 6", "hold Alice 8", "use Alice");
        assertTrue(out.contains("[Alice -> BungeeCord] Connect lobby\n(cancelled)"));
    }

    @Test
    void countdownAndStart() throws Exception {
        // Only Alice picks a team. The countdown titles reach 0 after "tick 600", and then the
        // start title follows. Bob and Carol have no team, so they go to the smallest teams, blue
        // and green, each teleported to its spawn. Carol's kit has 64 bricks in slot 5 and
        // leggings dyed green, #00FF00.
        String out = run("join Alice", "join Bob", "join Carol", "tick 6", "use Alice", "click Alice 3", "close Alice",
                "tp Alice 5 10 5 arena", "tick 600", "tp Bob 5 11 5 arena", "pickup Bob", "inv Bob", "inv Carol");
        assertTrue(out.contains("[Alice title] §a29 | \n"));
        assertTrue(out.contains("[Alice title] §a0 | \n[Bob title] §a0 | \n[Carol title] §a0 | \n[Alice title] §bBedwars | §7Jalrotia"), out);
        assertTrue(out.contains("[Alice teleported] arena 12 65 0") && out.contains("[Bob teleported] arena -12 65 0")
                && out.contains("[Carol teleported] arena 0 65 12"), "teamless players fill the smallest teams");
        assertFalse(out.contains("BARRIER"), "the items Alice lost in her fall on the map are cleared at the start");
        assertTrue(out.contains("[Carol inv] 5: BRICK x64 \"§cRéz peták\"") && out.contains("[Carol inv] 4: LEATHER_LEGGINGS x1 \"§eBőr nadrág\" color=#00FF00"));
        // setConfig rewrites config.yml between sessions, so the next start reads kit-enabled:
        // false and hands out no bricks.
        setConfig("kit-enabled: true", "kit-enabled: false");
        out = play("inv Alice");
        assertFalse(out.contains("BRICK"), "no kit when disabled");
    }

    @Test
    void scoreboard() throws Exception {
        String out = play("join Carol", "tick 20", "board Alice", "status Alice", "status Carol");
        assertTrue(out.contains("[Alice board] §c§lBedWars §7 §e29:59\n[Alice board] 13 \n[Alice board] 12 §fCsapatok:\n[Alice board] 11  §a▉ §4▉ §9▉ §e▉\n"
                + "[Alice board] 10 §1\n[Alice board] 9 §fTársak: §a1\n[Alice board] 8 §fÖlések: §e0\n[Alice board] 7 §fHálálok: §e0\n"), out);
        assertTrue(out.contains("[Alice board] 4 §bBedwars") && out.contains("[Alice board] 1 §fMatchID: §bN/A"));
        assertTrue(out.contains("listname=§4Alice") && out.contains("listname=§7Carol"));
        assertFalse(out.contains("[error]"), "a spectator without a team does not break the refresh");
    }

    @Test
    void chat() throws Exception {
        // Before the game, chat reaches everyone. During it, a player's line reaches only their
        // team and a spectator's only the spectators. The plug-in prints these itself and cancels
        // the original chat event.
        String out = run("join Alice", "join Bob", "chat Alice szia");
        assertTrue(out.contains("[Alice] §7Alice §7» szia\n[Bob] §7Alice §7» szia"));
        out = play("join Carol", "tick 6", "chat Alice csapat", "chat Carol nezo");
        assertTrue(out.contains("[Alice] §4Alice §7» csapat\n(cancelled)"), "team only");
        assertTrue(out.contains("[Carol] §8§oCarol §7» nezo\n(cancelled)"), "spectators only");
    }

    @Test
    void resourceSpawners() throws Exception {
        // the game starts at tick 600 and the spawners drop from tick 601 on; here until tick 1611
        String out = play("tp Alice 5 65 5 arena", "tick 999", "pickup Alice", "inv Alice");
        // Drops fall on ticks 601, 641 and so on up to 1611. Bronze gives (1611-601)/40 = 25.25,
        // which is 26 drops, a second stack beside the kit's full 64. Iron drops on 601, 1001 and
        // 1401, so 7+3 = 10. Gold drops on 601 and 1601, so 3+2 = 5.
        assertTrue(out.contains("BRICK x26 \"§cRéz peták\""), "bronze every 40 ticks: " + out.substring(out.indexOf("[Alice inv]")));
        assertTrue(out.contains("IRON_INGOT x10 \"§7Ezüst tallér\""), "iron every 400 ticks, to the kit's 7");
        assertTrue(out.contains("GOLD_INGOT x5 \"§6Arany pengő\""), "gold every 1000 ticks, to the kit's 3");
    }

    @Test
    void villagerShop() throws Exception {
        // The numbers of the trace: bronze goes 64 - 2 for the boots - 16 for one iron = 46. The
        // first potion takes iron from 7 down to 3, which is too little for a second. The shop
        // title shows level 1 with the upgrade to level 2 offered for 5 iron.
        String out = play("npc Alice 0", "view Alice", "click Alice 24", "click Alice 22", "click Alice 49", "click Alice 29", "click Alice 21",
                "click Alice 21", "npc Alice 0", "click Alice 48", "click Alice 21", "close Alice", "inv Alice");
        assertTrue(out.contains("[Alice view] §8Vásárlás (§eLvL 1§8)"));
        assertTrue(out.contains("[Alice view] 49: ENCHANTING_TABLE x1 \"§aBoltos fejlesztése (2. szint)\" lore=[, §7Ár: §75 Ezüst tallér, , §a➤ Klikk]"));
        assertFalse(out.contains("Íjak"), "bows come at level 2");
        assertTrue(out.contains("[Alice inv] 10: LEATHER_BOOTS x1 color=#FF0000"), "leather in the team colour");
        assertTrue(out.contains("[Alice inv] 11: POTION x1 effects=[SPEED 400 0]"), "potions with their effects");
        assertTrue(out.contains("[Alice] §7[§cBedwars§7] §cNincs elég nyersanyag a birtokodban!"), "a second potion costs more iron than is left");
        assertTrue(out.contains("[Alice inv] 5: BRICK x46 \"§cRéz peták\""), "2 bronze for the boots, 16 for the iron");
        assertTrue(out.contains("[Alice inv] 6: IRON_INGOT x3 \"§7Ezüst tallér\"") && out.contains("[Alice inv] 12: IRON_INGOT x1\n"), "the exchanger");
    }

    @Test
    void shopUpgrades() throws Exception {
        // Alice and Carol take red. Bob has no team, so he fills blue. Alice pays 5 of her 7 kit
        // iron to raise red's shop to level 2, and the notice goes to both red members. Carol then
        // sees bows and raises it to level 3, where the special category appears. Bob spends 4
        // iron on a potion, cannot pay 5 with 3 left, and blue stays at level 1.
        String out = run("join Alice", "join Bob", "join Carol", "tick 6", "use Alice", "click Alice 3", "use Carol", "click Carol 3", "tick 606",
                "npc Alice 0", "click Alice 49", "npc Carol 0", "view Carol", "click Carol 49", "npc Alice 0", "view Alice",
                "npc Bob 1", "click Bob 29", "click Bob 21", "click Bob 49", "click Bob 49", "npc Bob 1", "view Bob");
        assertEquals(2, count(out, "§4Alice §amagasabb szintre fejlesztette a csapatod boltosát!"), "to each member");
        assertTrue(out.contains("[Carol] §7[§cBedwars§7] §4Alice §amagasabb"));
        assertTrue(out.contains("[Carol view] §8Vásárlás (§6LvL 2§8)") && out.contains("[Carol view] 31: BOW x1 \"§6Íjak\""));
        assertTrue(out.contains("[Alice view] §8Vásárlás (§cLvL 3§8)") && out.contains("[Alice view] 32: NETHER_STAR x1 \"§cSpeciális\""));
        assertTrue(out.contains("[Bob] §7[§cBedwars§7] §cNincs elegendő nyersanyag a birtokodban!"), "5 iron, 3 left after the potion");
        assertTrue(out.contains("[Bob view] §8Vásárlás (§eLvL 1§8)"), "other teams keep their level");
    }

    @Test
    void miniShop() throws Exception {
        // grant gives the permission before the session starts. With it, Alice's slot 8 item opens
        // the mini shop, where slot 20 buys 2 sandstone. Bob has no grant, so his slot 8 is black
        // glass that opens no view.
        StandinServer.grant("Alice", "bw.minishop");
        String out = play("hold Alice 8", "use Alice", "view Alice", "click Alice 20", "close Alice", "hold Bob 8", "use Bob", "view Bob", "inv Alice");
        assertTrue(out.contains("[Alice view] §8Mini shop") && out.contains("[Alice inv] 10: SANDSTONE x2\n"), out);
        assertTrue(out.contains("[Alice inv] 8: CHEST x1 \"§eMiniShop\""));
        assertTrue(out.contains("[Bob view] none"), "the black glass of a perk not bought opens nothing");
    }

    @Test
    void teamChest() throws Exception {
        StandinServer.grant("Alice", "bw.enderchest");
        StandinServer.grant("Carol", "bw.enderchest");
        // Both red members have bw.enderchest. Alice puts her 7 kit iron into the chest, and Carol
        // then sees them in slot 0, so the chest is shared by the team. Bob lacks the permission
        // and gets no view.
        String out = run("join Alice", "join Bob", "join Carol", "tick 6", "use Alice", "click Alice 3", "use Carol", "click Carol 3", "tick 606",
                "hold Alice 7", "use Alice", "view Alice", "click Alice 60", "click Alice 0", "close Alice", "hold Carol 7", "use Carol", "view Carol",
                "hold Bob 7", "use Bob", "view Bob");
        assertTrue(out.contains("[Alice view] §4Csapatod ládája!"));
        assertTrue(out.contains("[Carol view] §4Csapatod ládája!\n[Carol view] 0: IRON_INGOT x7 \"§7Ezüst tallér\""), out);
        assertTrue(out.contains("[Bob view] none"));
    }

    @Test
    void beds() throws Exception {
        // The first break is on blue's bed while waiting and is cancelled. After the start, Alice
        // is refused on her own bed at 10 64 0. On blue's bed, the break is cancelled silently
        // while she holds the slot 8 item, and it succeeds with the sword in slot 0. The success
        // is announced to all and drops no bed, which pickup and inv confirm.
        String out = run("join Alice", "join Bob", "tick 6", "use Alice", "click Alice 3", "close Alice", "break Alice -10 64 0", "use Bob", "click Bob 1",
                "tick 606", "break Alice 10 64 0", "tp Alice -10 64 0 arena", "hold Alice 8", "break Alice -10 64 0", "hold Alice 0", "break Alice -10 64 0", "pickup Alice", "inv Alice");
        assertTrue(out.contains("(cancelled)\n[Bob] §7[§cBedwars§7] §7Sikeresen"), "no bed breaks while waiting");
        assertTrue(out.contains("[Alice] §7[§cBedwars§7] §cA saját ágyadat nem tudod összetörni!\n(cancelled)\n(cancelled)\n[Alice] §7[§cBedwars§7] §4Alice §fösszetörte"),
                "nor with the MiniShop item in hand: " + out);
        assertTrue(out.contains("[Alice] §7[§cBedwars§7] §4Alice §fösszetörte a(z) §9Kék §fcsapat ágyát!\n[Bob] §7[§cBedwars§7] §4Alice §fösszetörte"));
        assertFalse(out.contains("BLUE_BED"), "no drop");
    }

    @Test
    void fightsAndDeaths() throws Exception {
        // Trace of kills: Bob kills Alice twice, by arrow and by melee, and Alice kills Bob once
        // with a trident. That gives Alice 1 kill and 2 deaths, and Bob 2 kills and 1 death. Carol
        // dies by fall and by lava. Later, Alice at 20 health takes 5 and has 15. With the
        // chestplate on, a blow of 14 is cut by 4.8% to 14 × 0.952 = 13.328, so 15 - 13.328 ≈ 1.67
        // remains.
        String out = run("join Alice", "join Bob", "join Carol", "tick 6", "use Alice", "click Alice 3", "use Carol", "click Carol 3", "use Bob", "click Bob 1",
                "hit Bob Alice 30", "close Alice", "close Bob", "close Carol", "tick 606", "hit Carol Alice 30", "hit Carol Alice 30 arrow",
                "hit Carol Alice 30 trident", "hit Alice 1 30", "hit Bob Alice 30 arrow", "tick 1", "status Alice", "inv Alice", "tp Bob 12 65 1 arena",
                "pickup Bob", "inv Bob", "hit Bob Alice 30", "hit Alice Bob 30 trident", "tick 20", "board Alice", "board Bob", "hurt Carol 30 FALL",
                "hurt Carol 30 LAVA", "hit Bob Alice 5", "status Alice", "tp Bob -12 5 0 arena", "give Alice IRON_CHESTPLATE 1", "click Alice 36",
                "click Alice 6", "hit Bob Alice 14", "status Alice");
        assertTrue(out.contains("[Alice] §7[§cBedwars§7] §7Sikeresen csatlakoztál a §4Piros §7csapathoz!\n(cancelled)\n(cancelled)"), "nobody is hurt while waiting");
        // The four cancels are Carol's melee, arrow and trident on her team mate Alice, then
        // Alice's hit on NPC 1.
        assertTrue(out.contains("(cancelled)\n".repeat(4) + "[Alice] §7[§cBedwars§7] §4Alice §7élete véget ért §9Bob §7keze által."),
                "team mates' blows, arrows and tridents and NPCs aren't hurt: " + out);
        // Alice is teleported to red's spawn 3 times: once at the start, then once for each of her
        // 2 deaths.
        assertEquals(3, count(out, "[Alice teleported] arena 12 65 0"), "the start, then one respawn a death");
        assertTrue(out.contains("[Alice teleported] arena 12 65 0\n[Alice status] health=20.0"), "respawn at the team spawn");
        assertTrue(out.contains("[Alice inv] 7: BLACK_STAINED_GLASS x1 \"§eKézi csapatláda\"") && out.contains("[Alice inv] 8: BLACK_STAINED_GLASS x1 \"§eMiniShop\""));
        // Bob picks up at 12 65 1, next to red's spawn, where Alice's items fell. Only one iron
        // sword arrives, so they dropped once.
        assertTrue(out.contains("[Bob inv] 10: IRON_SWORD x1 \"§eVas kard\"") && !out.contains("[Bob inv] 11: IRON_SWORD"), "the victim's items were dropped once");
        assertTrue(out.contains("[Alice board] 8 §fÖlések: §e1\n[Alice board] 7 §fHálálok: §e2\n"), "an arrow and a melee death, a trident kill");
        assertTrue(out.contains("[Bob board] 8 §fÖlések: §e2\n[Bob board] 7 §fHálálok: §e1\n"));
        assertEquals(2, count(out, "[Bob] §7[§cBedwars§7] §4Alice §7élete véget ért §9Bob §7keze által."), "arrow and melee, announced once each");
        assertEquals(1, count(out, "[Bob] §7[§cBedwars§7] §9Bob §7élete véget ért §4Alice §7keze által."), "trident");
        assertTrue(out.contains("[Bob] §7[§cBedwars§7] §4Carol §7lezuhant!") && out.contains("[Bob] §7[§cBedwars§7] §4Carol §7meghalt!")
                && count(out, "meghalt!") == 3 && !out.contains("[error]"), "the cause of a fall and of lava, not of the hit before");
        assertTrue(out.contains("[Alice status] health=15.0"), "a hit that isn't lethal hurts");
        assertTrue(out.contains("[Alice status] health=1.67"), "the armour takes 4.8% of a blow that would kill without it");
        assertTrue(out.contains("[Alice] §7[§cBedwars§7] §9Bob §7lezuhant!"), "below y=10 is a fall");
    }

    @Test
    void spectators() throws Exception {
        // Alice is red, Carol yellow (slot 5) and Bob blue. Alice breaks blue's bed and then kills
        // Bob, so Bob is out. He becomes a spectator in the lobby world: invisible, flying, hidden
        // from both others and holding only the leave barrier.
        String out = run("join Alice", "join Bob", "join Carol", "tick 6", "use Alice", "click Alice 3", "use Carol", "click Carol 5", "use Bob", "click Bob 1",
                "tick 606", "break Alice -10 64 0", "hit Alice Bob 30", "tick 1", "status Bob", "inv Bob", "hold Bob 8", "drop Bob", "tp Bob 5 65 5 arena",
                "tick 40", "pickup Bob", "break Bob 10 64 0", "tp Bob -12 5 0 arena", "tick 1", "inv Bob");
        assertTrue(out.contains("[Bob title] §cVesztettél! | §fKiestél a játékból!"));
        assertTrue(out.contains("[Bob teleported] world 0 64 0\n[Bob status] health=20.0 food=20 mode=ADVENTURE flying=true walkspeed=0.2 at world 0 64 0 "
                + "effects=[INVISIBILITY 1000000 10000] listname=§9Bob hiddenfrom=[Alice, Carol]"), out);
        assertTrue(out.contains("[Bob inv] 8: BARRIER x1 \"§cKilépés\"") && !out.contains("[Bob inv] 0:"), "only the leave item");
        // The transcript must end with a cancel followed directly by Bob's last inventory line. So
        // his bed break is cancelled, and the move to y 5 of the arena prints no fall or teleport.
        assertTrue(out.matches("(?s).*\\(cancelled\\)\n\\[Bob inv\\] 8: BARRIER x1 \"§cKilépés\"[^\n]*\n"),
                "no dropping, no picking up, no breaking a bed, no fall below y=10: " + out.substring(out.lastIndexOf("[Bob status]")));
    }

    @Test
    void winAndEnd() throws Exception {
        // Alice breaks blue's bed and kills Bob, so red wins. Her place attempt at the end leaves
        // the barrier in her inventory. The three tick lines then run through sending both players
        // to the lobby, kicking them and the shutdown messages on the console.
        String out = play("break Alice -10 64 0", "hit Alice Bob 30", "hold Alice 8", "place Alice 13 65 0", "inv Alice", "tick 600", "tick 100", "tick 200", "status Alice");
        assertTrue(out.contains("[Alice title] §aNyertél! | §fGratulálunk, megnyerted az arénát!"));
        assertTrue(out.contains("[Alice inv] 8: BARRIER x1"), "nobody builds at the end");
        assertTrue(out.contains("[Bob title] §eVége a játéknak | §6A §cPiros §6csapat nyerte az arénát!"));
        assertTrue(out.contains("[Alice -> BungeeCord] Connect lobby\n[Bob -> BungeeCord] Connect lobby"));
        assertTrue(out.contains("[Alice kicked] §bUjraindulas...\n[Bob kicked] §bUjraindulas..."));
        assertTrue(out.endsWith("[console] §bSzerver leállítása...\n[console] §bÚjraindulás...\n[console] §bMap-visszaállítása...\n"), "the server shuts down");
        // game_time counts seconds: 2 seconds are 40 ticks at 20 per second. So "tick 40" reaches
        // the time limit with both beds still up, and no team is named the winner.
        setConfig("game_time: 1800", "game_time: 2");
        out = play("tick 40");
        assertTrue(out.contains("[Alice title] §eVége a játéknak | §6Egyik csapat sem nyerte meg az arénát!") && !out.contains("Nyertél"));
        assertTrue(out.contains("[Bob] §7[§cBedwars§7] §6Mostantól megfigyelő módban vagy!"));
    }

    @Test
    void protections() throws Exception {
        String out = run("join Alice", "tick 6", "craft Alice", "mob ZOMBIE 1 64 1", "weather", "hold Alice 0", "drop Alice", "swap Alice", "place Alice 1 64 1",
                "click Alice 36", "hold Alice 8", "swap Alice");
        // While waiting, the 8 cancelled actions are crafting, the zombie spawn, the weather
        // change, the drop, the two swaps, the place and the inventory click. Holding a slot
        // cancels nothing.
        assertEquals(8, count(out, "(cancelled)"), out);
        out = play("hold Alice 5", "place Alice 13 65 0", "hold Alice 8", "drop Alice", "swap Alice", "place Alice 14 65 0", "break Alice 13 65 0",
                "click Alice 44", "hold Alice 0", "drop Alice");
        // The transcript must end with Bob's start teleport and then 5 cancels. So placing a brick
        // and dropping the sword print nothing, and each of the 5 actions with the slot 8 item is
        // cancelled.
        assertTrue(out.endsWith("[Alice teleported] arena -12 65 0\n".replace("Alice", "Bob") + "(cancelled)\n".repeat(5)),
                "a brick can be placed and the sword dropped; the MiniShop item can't be dropped, swapped, placed, used to break or moved: " + out);
    }

    @Test
    void boostedShoes() throws Exception {
        // The boots are bought in the shop and then put on by two clicks. The walk speed is 0.2
        // before and 0.23 at the next position after.
        String out = play("npc Alice 0", "click Alice 24", "click Alice 22", "close Alice", "tp Alice 12 65 1 arena", "status Alice", "click Alice 10", "click Alice 8",
                "tp Alice 12 65 2 arena", "status Alice");
        assertTrue(out.contains("walkspeed=0.2 at arena 12 65 1") && out.contains("walkspeed=0.23 at arena 12 65 2"), out);
    }

    @Test
    void mapReset() throws Exception {
        // Alice places a brick, breaks blue's bed and kills Bob, so red wins. "tick 900" runs
        // through the end, and the session closes with the map rollback.
        play("tp Alice 13 65 0 arena", "hold Alice 5", "place Alice 13 65 0", "break Alice -10 64 0", "hit Alice Bob 30", "tick 900");
        // blocks.txt is the arena world's saved block file, so no BRICK in it shows that the
        // placed brick was never written to disk.
        assertFalse(Files.readString(server.resolve("arena/blocks.txt")).contains("BRICK"), "the map world is never saved while set up");
        // In the next session blue's bed is whole again, so the same break is announced a second
        // time.
        String out = play("break Alice -10 64 0", "stop");
        assertTrue(out.contains("§4Alice §fösszetörte a(z) §9Kék §fcsapat ágyát!"), "the bed is back at the next start");
    }
}
