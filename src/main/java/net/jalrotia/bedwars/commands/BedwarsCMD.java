/*
 * Handles the admin-only bedwars command, which records arena setup data such as team spawns, bed
 * halves, shop positions, lobby points, resource spawners and server or world names into the
 * plugin config, either through LocationManager or by writing the config directly. The constructor
 * registers the instance as the executor. onCommand then branches on sender type, then on the
 * bw.admin permission, then on argument count, and only then on the subcommand name. Each
 * location-setting subcommand stores the sender's current location under a dotted config path, and
 * sendHelp prints one of two help pages as the fallback for argument counts that are not handled.
 */
package net.jalrotia.bedwars.commands;

import net.jalrotia.bedwars.Main;
import net.jalrotia.bedwars.utils.BWPlayer;
import net.jalrotia.bedwars.utils.manager.LocationManager;
import net.jalrotia.bedwars.utils.manager.settings.SettingsGUI;
import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class BedwarsCMD implements CommandExecutor{

    /**
     * Binds this object as the executor of the "bedwars" command, so the command must be declared
     * in the plugin's plugin.yml for getCommand to find it.
     */
    public BedwarsCMD(Main main){
        main.getCommand("bedwars").setExecutor(this);
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only players have a location to record, so console and other senders just get a plain
        // text refusal.
        if(sender instanceof  Player) {
            Player rawPlayer = (Player) sender;
            BWPlayer p = BWPlayer.getMinedarkPlayer(rawPlayer);

            if(rawPlayer.hasPermission("bw.admin")) {

                // Both bed subcommands and spawner subcommands share this branch. A three- or
                // four-argument call whose first word is neither setbed nor spawner does nothing
                // and still returns true.
                if(args.length == 3 || args.length == 4){
                    if(args[0].equalsIgnoreCase("setbed")){
                        // Team names are compared lowercased against the four colours, and
                        // returning false lets Bukkit also print the command's usage text. A
                        // fourth argument is accepted here but ignored.
                        if(!args[1].toLowerCase().equals("blue") && !args[1].toLowerCase().equals("red") && !args[1].toLowerCase().equals( "green") && !args[1].toLowerCase().equals("yellow")){
                            p.sendMessage(true, "§cHibás használat! Használat:  /"+cmd.getName()+" setbed [blue, red, yellow, green] [top, bottom]");
                            return false;
                        }
                        String team = args[1].toLowerCase();

                        if(!args[2].toLowerCase().equals("top") && !args[2].toLowerCase().equals("bottom")){
                            p.sendMessage(true, "§cHibás használat! Használat: /"+cmd.getName()+" setbed [blue, red, yellow, green] [top, bottom]");
                            return false;
                        }

                        // "top" and "bottom" go to separate keys, bed1 and bed2, under the team,
                        // so each bed half needs its own call.
                        if(args[2].toLowerCase().equals("top")){
                            LocationManager.setLocation(p.getLocation(), "teams."+team+".bed1");
                            p.sendMessage(true, "§7Az ágy felső része be lett állítva a §a" + team.toUpperCase() + " §7csapatnak!");
                        }

                        if(args[2].toLowerCase().equals("bottom")){
                            LocationManager.setLocation(p.getLocation(), "teams."+team+".bed2");
                            p.sendMessage(true, "§7Az ágy alsó része be lett állítva a §a" + team.toUpperCase() + " §7csapatnak!");
                        }


                    }else if(args[0].equalsIgnoreCase("spawner")){
                        // The required length depends on the action. "remove" needs four arguments
                        // (spawner remove type id), and anything else needs three. For example,
                        // "spawner add iron 5" has four arguments and falls through to the help
                        // page. With three arguments and an action that is neither add nor remove,
                        // the length check passes but no branch runs.
                        if(args.length == (args[1].equalsIgnoreCase("remove") ? 4 : 3)){
                            if(args[1].equalsIgnoreCase("add")){
                                String type = args[2];

                                if(!type.toLowerCase().equals("bronze") && !type.toLowerCase().equals("iron") && !type.toLowerCase().equals("gold")){
                                    p.sendTitle("§cHibás típus!", "§7Típusok: §cBronze, §7Iron, §6Gold");
                                    return false;
                                }

                                // The per-type counter lives at a top-level key such as
                                // bronzeSpawnerCount. If reading it throws, a default of 0 is
                                // registered and the config is saved before counting continues.
                                int spawnercount = 0;
                                try { spawnercount = Main.getInstance().getConfig().getInt(type.toLowerCase()+"SpawnerCount"); }
                                catch (Exception e) {
                                    Main.getInstance().getConfig().addDefault(type.toLowerCase()+"SpawnerCount", 0);
                                    spawnercount = 0;
                                    Main.getInstance().saveConfig(); }

                                // IDs are assigned by incrementing the stored counter. If
                                // bronzeSpawnerCount is 2, the new spawner is stored at
                                // Spawner.bronze.3 and the counter becomes 3. Removal never lowers
                                // the counter, so removed IDs are not handed out again.
                                int newcount = spawnercount+1;
                                Main.getInstance().getConfig().set(type.toLowerCase()+"SpawnerCount", newcount);
                                Main.getInstance().saveConfig();

                                // Config keys use the lowercased type, while the confirmation
                                // title shows the type exactly as typed.
                                LocationManager.setLocation(p.getLocation(), "Spawner."+type.toLowerCase()+"."+newcount);
                                p.sendTitle("§aSikeresen beállítottad a Spawnert!",  "§7Sikeresen beállítottad a Spawnert! ("+type+")");

                            }else if(args[1].equalsIgnoreCase("remove")){
                                String type = args[2];

                                if(!type.toLowerCase().equals("bronze") && !type.toLowerCase().equals("iron") && !type.toLowerCase().equals("gold")){
                                    p.sendTitle("§cHibás típus!", "§7Típusok: §cBronze, §7Iron, §6Gold");
                                    return false;
                                }

                                try {
                                    // A non-numeric ID is caught below and reported as an error
                                    // instead of aborting the command.
                                    int id = Integer.parseInt(args[3]);

                                    if(Main.getInstance().getConfig().contains("Spawner."+type.toLowerCase()+"."+id)){
                                        // Setting the path to null deletes that spawner's entry
                                        // from the config. The contains check above makes an
                                        // unknown ID produce an error title rather than a silent
                                        // save.
                                        Main.getInstance().getConfig().set("Spawner."+type.toLowerCase()+"."+id, null);
                                        Main.getInstance().saveConfig();
                                        p.sendTitle("§aSikeresen eltávolítottad a Spawnert!",  "§7Sikeresen eltávolítottad a Spawnert! ("+type+" "+id+")");
                                    }else{
                                        p.sendTitle("§cHiba!", "§7Nem található ilyen ID-vel spawner!");
                                    }

                                } catch (NumberFormatException e) {
                                    p.sendTitle("§cHiba!", "§7Csak számok szerepelhetnek az ID-ben!");
                                }



                            }
                        }else{
                            sendHelp(rawPlayer, 1);
                        }



                    }



                }else if(args.length == 2){
                    if(args[0].equalsIgnoreCase("help")){
                        // Page 2 is shown only for the literal "2". Any other second word after
                        // help falls back to page 1.
                        if(args[1].toLowerCase().equalsIgnoreCase("2")){
                            sendHelp(rawPlayer, 2);
                        }else{
                            sendHelp(rawPlayer, 1);
                        }
                    }else if(args[0].equalsIgnoreCase("setspawn")){

                        if(!args[1].toLowerCase().equals("blue") && !args[1].toLowerCase().equals("red") && !args[1].toLowerCase().equals( "green") && !args[1].toLowerCase().equals("yellow")){
                            p.sendMessage(true, "§cHibás használat! Használat:  /"+cmd.getName()+" setspawn [blue, red, yellow, green)");
                            return false;
                        }

                        String team = args[1].toLowerCase();

                        LocationManager.setLocation(p.getLocation(), "teams."+team+".spawn");
                        p.sendMessage(true, "§7A kezdőhely be lett állítva a §a" + team.toUpperCase() + " §7csapatnak!");

                    }else if(args[0].equalsIgnoreCase("setservername")) {
                        String servername = args[1];

                        // The name is saved as given with no checks, unlike setworldname below,
                        // which verifies the world exists.
                        Main.getInstance().getConfig().set("server.arena", servername);
                        Main.getInstance().saveConfig();
                        p.sendMessage(true, "§7Sikeresen beállítottad a szerver nevét!");

                    }else if(args[0].equalsIgnoreCase("setlobbyname")) {
                        String servername = args[1];

                        Main.getInstance().getConfig().set("server.lobby", servername);
                        Main.getInstance().saveConfig();
                        p.sendMessage(true, "§7Sikeresen beállítottad a Lobby szerver nevét!");


                    }else if(args[0].equalsIgnoreCase("setworldname")) {

                        // Bukkit.getWorld returns null when no loaded world has that name, so only
                        // the name of a currently loaded world can be stored.
                        if(Bukkit.getWorld(args[1]) != null){
                            String servername = args[1];

                            Main.getInstance().getConfig().set("server.worldname", servername);
                            Main.getInstance().saveConfig();
                            p.sendMessage(true, "§7Sikeresen beállítottad a Bedwars map nevét!");
                        }else{
                            p.sendMessage(true, "§cA szerveren nem található ilyen névvel pálya!");
                        }




                    }else if(args[0].equalsIgnoreCase("setvillager")){
                        if(!args[1].toLowerCase().equals("blue") && !args[1].toLowerCase().equals("red") && !args[1].toLowerCase().equals( "yellow") && !args[1].toLowerCase().equals("green")){
                            p.sendMessage(true, "§cHibás használat! Használat:  /"+cmd.getName()+" setvillager [blue, red, yellow, green]");
                            return false;
                        }

                        String team = args[1].toLowerCase();

                        // The position is saved first and then read back from the config under the
                        // same key to spawn the shop NPC.
                        LocationManager.setLocation(p.getLocation(), "teams."+team+".villager");
                        p.sendMessage(true, "§7Sikeresen beállítottad a §a§l" + team.toUpperCase() + " §7csapat boltosának helyzetét!");

                        NPCRegistry registry = CitizensAPI.getNPCRegistry();
                        // A new Citizens player-type NPC is created and spawned on every call,
                        // independently of any NPC already placed for that team.
                        NPC npc = registry.createNPC(EntityType.PLAYER, "§7Boltos");
                        npc.spawn(LocationManager.getLocation("teams."+team+".villager"));


                    }
                }else if(args.length == 1){
                    // Single-argument subcommands take no parameters. The first three store the
                    // sender's location under separate lobby keys, and setup opens the settings
                    // GUI instead.
                    if(args[0].equalsIgnoreCase("setlobby")){

                        LocationManager.setLocation(p.getLocation(), "lobby.spawn");
                        p.sendMessage(true, "§7Sikeresen beállítottad a várakozó kezdőhelyét!");

                    }else if(args[0].equalsIgnoreCase("setspec")){

                        LocationManager.setLocation(p.getLocation(), "lobby.spectator");
                        p.sendMessage(true, "§7Sikeresen beállítottad a nézők kezdőhelyét!");

                    }else if(args[0].equalsIgnoreCase("setmainlobby")){

                        LocationManager.setLocation(p.getLocation(), "lobby.mainspawn");
                        p.sendMessage(true, "§7Sikeresen beállítottad a fő-lobby helyét!");

                    }else if(args[0].equalsIgnoreCase("setup")){

                        SettingsGUI.openMainMenu(rawPlayer);

                    }
                }else{
                    // Zero arguments, or five or more, show the first help page.
                    sendHelp(rawPlayer, 1);
                }
            }else{
                p.sendMessage(true, "§4Nincs jogosultságod a parancs használatára!");
            }

        }else {
            sender.sendMessage("Nem vagy jatekos!");
        }
        // Every path that reaches this point reports success to Bukkit, including unknown
        // subcommands and invalid spawner IDs. Only the validation failures above return false.
        return true;
    }

    /**
     * Prints a shared header and footer around either the full command list for page 2 or, for any
     * other page value, a pointer to the setup GUI. The page is a boxed Integer compared with ==,
     * and the callers here pass only the literals 1 and 2.
     */
    private void sendHelp(Player rawPlayer, Integer page) {
        BWPlayer p = BWPlayer.getMinedarkPlayer(rawPlayer);

        p.sendMessage(false, "§7§m-----------------------------------------");
        p.sendMessage(false, "§7Verzió: Béta 0.5 (Hibákat jelezd!)");
        p.sendMessage(false, "");
        p.sendMessage(false, "§eParancsok:");
        p.sendMessage(false, "");
        // Page 2 documents the text subcommands for setting up without the GUI, and page 1 directs
        // the user there via the help 2 hint.
        if(page == 2){
            p.sendMessage(false, "§6/bw setlobby §f- §7Lobby helyének beállítása");
            p.sendMessage(false, "§6/bw setspec §f- §7Spectatorok helyének beállítása");
            p.sendMessage(false, "§6/bw setspawn [team] [bottom, top] §f- §7Egy csapat kezdőhelyének beállítása");
            p.sendMessage(false, "§6/bw setbed [team] [bottom, top] §f- §7Egy csapat ágyhelyének beállítása");
            p.sendMessage(false, "§6/bw setvillager [team] [bottom, top] §f- §7Egy csapat boltosa helyzetének beállítása");
            p.sendMessage(false, "§6/bw setservername [name] §f- §7A játékszerver nevének beállítása");
            p.sendMessage(false, "§6/bw setlobbyname [name] §f- §7A Lobby ahova visszakerülnek a játékosok beállítása");
            p.sendMessage(false, "§6/bw setworldname [name] §f- §7A bedwars map világának nevének beállítása");
            p.sendMessage(false, "§6/bw spawner add [bronze, iron, gold] §f- §7Nyersanyag spawner lehelyezése egy pontra");
            p.sendMessage(false, "§6/bw spawner remove [bronze, iron, gold] [ID] §f- §7Nyersanyag spawner eltávolítása ID szerint");
            p.sendMessage(false, "");
        }else{
            p.sendMessage(false, "§6/bw setup §f- §7Egy menü, ahol az összes beállítást megtalálod");
            p.sendMessage(false, "");
            p.sendMessage(false, "§7Amennyiben nem a GUI-val szeretnéd beállítani a bedwars szervert, akkor lapozz a második oldalra §f(/bw help 2)");
        }

        p.sendMessage(false, "§fCreated by: §7devname (Discord: devname#0000)");
        p.sendMessage(false, "");
        p.sendMessage(false, "§7§m-----------------------------------------");

    }
}
