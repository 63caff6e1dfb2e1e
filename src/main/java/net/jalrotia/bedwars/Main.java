/*
 * Runs the Bukkit plugin's lifecycle for the bedwars game. On enable, init loads the default
 * config and records the instance. If MySQL is enabled, it opens the connection and creates the
 * tables. If setup is complete, it turns off world autosave and rolls back the configured world.
 * It then registers the command and listeners and, last, starts the game. On disable, it rolls the
 * world back again and saves the config. Static getters expose the plugin and database to other
 * classes.
 */
package net.jalrotia.bedwars;

import net.jalrotia.bedwars.commands.BedwarsCMD;
import net.jalrotia.bedwars.handlers.BlockHandler;
import net.jalrotia.bedwars.handlers.ChatHandler;
import net.jalrotia.bedwars.handlers.DamageHandler;
import net.jalrotia.bedwars.handlers.InteractHandler;
import net.jalrotia.bedwars.handlers.InventoryClickHandler;
import net.jalrotia.bedwars.handlers.ItemDropEvent;
import net.jalrotia.bedwars.handlers.JoinQuit;
import net.jalrotia.bedwars.handlers.MoveHandler;
import net.jalrotia.bedwars.handlers.NPCHandler;
import net.jalrotia.bedwars.handlers.PlayerPickUpItemHandler;
import net.jalrotia.bedwars.handlers.ProtectHandler;
import net.jalrotia.bedwars.handlers.SwapItemHandler;
import net.jalrotia.bedwars.utils.MySQL;
import net.jalrotia.bedwars.utils.ResetMap;
import net.jalrotia.bedwars.utils.manager.ConfigManager;
import net.jalrotia.bedwars.utils.manager.GameManager;
import net.jalrotia.bedwars.utils.manager.SQLManager;
import net.jalrotia.bedwars.utils.manager.settings.SettingsGUIHandler;
import net.jalrotia.bedwars.utils.manager.shop.MenuHandler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    /**
     * Set once in init and shared statically; it stays null until onEnable runs.
     */
    private static Plugin instance;

    /**
     * Assigned only when MySQL is enabled at startup, so it stays null otherwise.
     */
    private static MySQL mySQL;

    @Override
    public void onEnable() {
        init();
    }

    @Override
    public void onDisable() {
        ResetMap.rollback(getConfig().getString("server.worldname"));

        saveConfig();
    }




    private void init() {
        this.saveDefaultConfig();
        // This is assigned before any of the manager calls below run.
        instance = this;
        // The matches and stats tables are created only after sqlSetup has run on the new
        // connection.
        if(GameManager.isMySQLEnabled()){
            mySQL = new MySQL();
            mySQL.sqlSetup();
            SQLManager.tryToCreateMatchesTable();
            SQLManager.tryToCreateStatsTable();
        }


        // The world is touched only once setup is complete, because the configured world name is
        // read here.
        if(ConfigManager.isSetupped()){
            Bukkit.getWorld(getConfig().getString("server.worldname")).setAutoSave(false);
            ResetMap.rollback(getConfig().getString("server.worldname"));
        }

        ConfigManager.setupNewSettings();
        // This registers the outgoing BungeeCord plugin message channel for this plugin.
        this.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

        // Register command and listeners
        new BedwarsCMD(this);
        new JoinQuit(this);
        new ItemDropEvent(this);
        new BlockHandler(this);
        new ChatHandler(this);
        new InteractHandler(this);
        new MenuHandler(this);
        new SwapItemHandler(this);
        new ProtectHandler(this);
        new PlayerPickUpItemHandler(this);
        new MoveHandler(this);
        new InventoryClickHandler(this);
        new NPCHandler(this);
        new DamageHandler(this);

        new SettingsGUIHandler(this);


        // The game starts only after every listener above is constructed, and only for a completed
        // setup.
        if(ConfigManager.isSetupped()){
            GameManager.start();
        }

    }

    public static Plugin getInstance() {
        return instance;
    }

    /**
     * Returns null when MySQL was disabled at enable time.
     */
    public static MySQL getMySQL(){
        return mySQL;
    }
}
