// Stand-in for the Spigot server: part of the small in-memory server behind the API stand-in.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.citizensnpcs.api.CitizensAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

// The server: worlds, players, the plug-in with its commands and listeners, the scheduler, and the console sender.
public class StandinServer implements Server, BukkitScheduler, PluginManager, Messenger, ScoreboardManager, ConsoleCommandSender {
    static final Set<String> GRANTED = new HashSet<>();
    final File folder;
    final PrintStream out;
    final Map<String, StandinWorld> worlds = new LinkedHashMap<>();
    final Map<String, StandinPlayer> players = new LinkedHashMap<>();
    final Set<String> ops = new HashSet<>();
    final Set<String> channels = new HashSet<>();
    final Citizens citizens;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissions = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private JavaPlugin plugin;
    private long currentTick;
    boolean stopped;

    StandinServer(File folder, PrintStream out) throws IOException {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
        folder.mkdirs();
        createWorld(new WorldCreator("world"));
        for (File dir : folder.listFiles()) {
            if (new File(dir, "blocks.txt").exists()) {
                createWorld(new WorldCreator(dir.getName())); // worlds a world manager loaded before
            }
        }
        citizens = new Citizens(this);
        CitizensAPI.setNPCRegistry(citizens);
        if (opsFile().exists()) {
            ops.addAll(Files.readAllLines(opsFile().toPath()));
        }
    }

    File opsFile() {
        return new File(folder, "ops.txt");
    }

    // Loads the plug-in through its plugin.yml, in a class loader of its own, and enables it.
    @SuppressWarnings("unchecked")
    void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    try {
                        return loaded != null ? loaded : findClass(name); // the plug-in's own classes first, fresh at each start
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        for (Object depend : (List<Object>) yml.getOrDefault("depend", List.of())) {
            if (!"Citizens".equals(depend)) {
                throw new IllegalStateException("Unknown dependency: " + depend);
            }
        }
        ((Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of())).forEach((name, command) -> {
            PluginCommand pluginCommand = new PluginCommand(name);
            commands.put(name, pluginCommand);
            ((List<String>) command.getOrDefault("aliases", List.of())).forEach(alias -> commands.put(alias, pluginCommand));
        });
        ((Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of()))
                .forEach((name, permission) -> permissions.put(name, String.valueOf(permission.get("default"))));
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + yml.get("name")), commands);
        run(plugin::onEnable);
    }

    // Grants a permission, as a permissions plug-in would for a bought perk; no console action can. Gone at stop.
    public static void grant(String player, String permission) {
        GRANTED.add(player + " " + permission);
    }

    boolean permissionDefault(String permission, boolean op) {
        String value = permissions.getOrDefault(permission, "op");
        return value.equals("true") || (value.equals("op") && op) || (value.equals("not op") && !op);
    }

    void print(String line) {
        out.println(line);
    }

    // Runs plug-in code as the server does: what it throws is reported, and the server goes on.
    void run(Code code) {
        try {
            code.run();
        } catch (Throwable t) {
            Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
            print("[error] " + cause + (cause.getStackTrace().length > 0 ? " at " + cause.getStackTrace()[0] : ""));
        }
    }

    // Calls every listener method whose parameter fits the event; true when a listener cancelled it.
    boolean fire(Event event) {
        // Unlike Bukkit, this stub ignores EventPriority and ignoreCancelled: handlers run in the
        // order they were registered, and each runs even after an earlier one cancelled.
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                run(() -> method.invoke(handler[0], event));
            }
        }
        boolean cancelled = event instanceof Cancellable c && c.isCancelled();
        if (cancelled) {
            print("(cancelled)");
        }
        return cancelled;
    }

    void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        // Unlike Bukkit, this stub does not test the command's permission before the executor
        // runs, so the executor must check any permission itself.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        run(() -> {
            if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                // Unlike Bukkit, which sends the usage text from plugin.yml with <command> filled
                // in, this stub sends only a slash and the command name.
                sender.sendMessage("/" + command.getName()); // the command's usage, as a server sends it
            }
        });
    }

    void join(String name) {
        if (players.containsKey(name)) {
            throw new IllegalArgumentException(name + " is online already");
        }
        StandinPlayer player = new StandinPlayer(this, name, new Location(getWorld("world"), 0, 64, 0));
        players.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        fire(event);
        if (event.getJoinMessage() != null) {
            players.values().forEach(p -> p.sendMessage(event.getJoinMessage()));
        }
    }

    void quit(StandinPlayer player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.name + " left the game");
        fire(event);
        players.remove(player.name);
        if (event.getQuitMessage() != null) {
            players.values().forEach(p -> p.sendMessage(event.getQuitMessage()));
        }
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks && !stopped; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (!task.cancelled && task.next == currentTick && !stopped) {
                    task.next += task.period;
                    task.cancelled = task.period <= 0;
                    run(task.code::run);
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    void stop() throws IOException {
        if (stopped) {
            return;
        }
        stopped = true;
        if (plugin != null) {
            run(plugin::onDisable);
        }
        GRANTED.clear();
        for (StandinWorld world : worlds.values()) {
            if (world.autoSave) {
                world.save();
            }
        }
    }

    static String at(Location l) {
        return (l.getWorld() == null ? "?" : l.getWorld().getName()) + " " + number(l.getX()) + " " + number(l.getY()) + " " + number(l.getZ());
    }

    private static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /**
     * Unlike Bukkit, which matches names case-insensitively and by prefix, this stub finds only an
     * exact name.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    public void shutdown() {
        try {
            stop();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unlike Bukkit, this stub does not require the size to be a multiple of 9 between 9 and 54,
     * so a size Bukkit rejects is accepted here.
     */
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inv(title, size, size);
    }

    public ScoreboardManager getScoreboardManager() {
        return this;
    }

    public Scoreboard getNewScoreboard() {
        return new Board();
    }

    public boolean unloadWorld(String name, boolean save) {
        StandinWorld world = worlds.get(name);
        if (world == null || name.equals("world") || players.values().stream().anyMatch(p -> world.equals(p.getWorld()))) {
            return false;
        }
        try {
            if (save) {
                world.save();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        worlds.remove(name);
        return true;
    }

    public World createWorld(WorldCreator creator) {
        return worlds.computeIfAbsent(creator.name(), name -> new StandinWorld(this, name));
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    public Messenger getMessenger() {
        return this;
    }

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        channels.add(channel);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable code, long delay, long period) {
        Task task = new Task(code, currentTick + Math.max(delay, 1), period);
        tasks.add(task);
        return task;
    }

    public void sendMessage(String message) {
        print("[console] " + message);
    }

    public String getName() {
        return "CONSOLE";
    }

    public boolean hasPermission(String name) {
        return true;
    }

    interface Code {
        void run() throws Exception;
    }

    static class Task implements BukkitTask {
        final Runnable code;
        final long period;
        long next;
        boolean cancelled;

        Task(Runnable code, long next, long period) {
            this.code = code;
            this.next = next;
            this.period = period;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
