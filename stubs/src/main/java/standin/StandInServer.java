// Stand-in for a Minecraft server (stubs/), written from the plug-in's calls; not part of the plug-in.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs one plug-in as a server would: loads it from its jar (or classes folder) by its plugin.yml,
 * keeps its data folder at plugins/NAME, and turns console lines into joins, commands, chat, clicks
 * and ticks. Everything a player or the console receives goes to the output as "[Name] text" or
 * "[console] text".
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private record EventMethod(Listener listener, Method method) {
    }

    private static final class Task {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long nextTick;

        Task(Plugin plugin, Runnable runnable, long nextTick, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    private final Consumer<String> output;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<StandInPlayer> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<EventMethod> eventMethods = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final JavaPlugin plugin;
    private long currentTick;

    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }
    };

    /**
     * Loads the plug-in and enables it, with a world named "world".
     */
    @SuppressWarnings("unchecked")
    public StandInServer(File pluginJar, File workingDirectory, Consumer<String> output) throws Exception {
        this.output = output;
        Bukkit.setServer(this);
        worlds.put("world", new StandInWorld("world"));

        URLClassLoader loader = new URLClassLoader(new URL[]{pluginJar.toURI().toURL()}, StandInServer.class.getClassLoader());
        URL descriptionFile = loader.findResource("plugin.yml");
        if(descriptionFile == null) throw new IllegalArgumentException(pluginJar + " holds no plugin.yml");
        Map<String, Object> description;
        try(InputStream in = descriptionFile.openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, Object> declaredCommands = (Map<String, Object>) description.get("commands");
        if(declaredCommands != null) declaredCommands.keySet().forEach(command -> commands.put(command, new PluginCommand(command)));
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        if(permissions != null) permissions.forEach((permission, values) ->
                permissionDefaults.put(permission, values == null ? "op" : String.valueOf(values.get("default"))));

        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(workingDirectory, "plugins/" + name), logger);
        plugin.onEnable();
    }

    void print(String line) {
        output.accept(line);
    }

    /**
     * True when plugin.yml gives the permission to everyone by default.
     */
    boolean isDefaultPermission(String permission) {
        return "true".equals(permissionDefaults.get(permission));
    }

    /**
     * Runs one console line; see README.md for the lines.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch(words[0]) {
            case "world" -> worlds.put(words[1], new StandInWorld(words[1]));
            case "join" -> join(words);
            case "quit" -> quit(player(words[1]));
            case "chat" -> chat(player(words[1]), String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
            case "tab" -> tab(player(words[1]), words);
            case "tp" -> player(words[1]).teleport(world(words[2]).getSpawnLocation());
            case "click" -> click(player(words[1]), Integer.parseInt(words[2]));
            case "menu" -> menu(player(words[1]));
            case "see" -> see(player(words[1]));
            case "tick" -> tick(Long.parseLong(words[1]));
            default -> {
                if(words[0].startsWith("/")) dispatch(console, words, 0);
                else dispatch(player(words[0]), words, 1);
            }
        }
    }

    /**
     * Every player leaves, then the plug-in is disabled.
     */
    public void stop() {
        for(StandInPlayer player : new ArrayList<>(players)) quit(player);
        plugin.onDisable();
    }

    private StandInPlayer player(String name) {
        Player player = getPlayer(name);
        if(player == null) throw new IllegalArgumentException("No player named " + name + " is online");
        return (StandInPlayer) player;
    }

    private World world(String name) {
        World world = worlds.get(name);
        if(world == null) throw new IllegalArgumentException("No world named " + name);
        return world;
    }

    private void join(String[] words) {
        StandInPlayer player = new StandInPlayer(this, words[1], world(words[2]));
        for(String word : Arrays.copyOfRange(words, 3, words.length)) {
            if(word.equals("op")) player.op = true;
            else if(word.startsWith("-")) player.permissions.put(word.substring(1), false);
            else player.permissions.put(word, true);
        }
        players.add(player);
        fire(new PlayerJoinEvent(player));
    }

    private void quit(StandInPlayer player) {
        fire(new PlayerQuitEvent(player));
        players.remove(player);
    }

    private void chat(StandInPlayer player, String text) {
        Set<Player> recipients = new LinkedHashSet<>(players);
        // The event fires on the calling thread here, not asynchronously as in Bukkit, and only
        // removals from recipients take effect: the line is always sent, as <name> text, to
        // whoever remains.
        fire(new AsyncPlayerChatEvent(player, recipients));
        for(Player recipient : recipients) recipient.sendMessage("<" + player.getName() + "> " + text);
    }

    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1).toLowerCase();
        PluginCommand command = commands.get(label);
        if(command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: /" + label);
            return;
        }
        command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length));
    }

    /**
     * Offers completions for the word after the line's last one.
     */
    private void tab(StandInPlayer player, String[] words) {
        String label = words[2].substring(1).toLowerCase();
        PluginCommand command = commands.get(label);
        String[] args = Arrays.copyOfRange(words, 3, words.length + 1);
        args[args.length - 1] = "";
        List<String> offered = command == null || command.getTabCompleter() == null ? null
                : command.getTabCompleter().onTabComplete(player, command, label, args);
        if(offered == null) offered = players.stream().map(Player::getName).toList();
        print("[tab] " + String.join(" ", offered));
    }

    private void click(StandInPlayer player, int slot) {
        StandInInventory inventory = player.openInventory;
        if(inventory == null) throw new IllegalArgumentException(player.getName() + " has no inventory open");
        boolean inside = slot >= 0 && slot < inventory.items.length;
        fire(new InventoryClickEvent(player, inside ? inventory : null, inside ? inventory.items[slot] : null));
    }

    private void menu(StandInPlayer player) {
        StandInInventory inventory = player.openInventory;
        if(inventory == null) {
            print("[menu] " + player.getName() + " has no inventory open");
            return;
        }
        print("[menu] " + inventory.title);
        for(int slot = 0; slot < inventory.items.length; slot++) {
            if(inventory.items[slot] == null) continue;
            ItemMeta meta = inventory.items[slot].getItemMeta();
            StringBuilder entry = new StringBuilder("[menu] " + slot + ": " + meta.getDisplayName());
            if(meta.getLore() != null) for(String lore : meta.getLore()) entry.append(" | ").append(lore);
            print(entry.toString());
        }
    }

    private void see(StandInPlayer player) {
        List<String> seen = new ArrayList<>();
        for(StandInPlayer other : players) if(other != player && !player.hidden.contains(other)) seen.add(other.getName());
        print("[see] " + String.join(" ", seen));
    }

    private void tick(long ticks) {
        for(long i = 0; i < ticks; i++) {
            currentTick++;
            for(Task task : new ArrayList<>(tasks)) {
                if(task.nextTick > currentTick || !tasks.contains(task)) continue;
                task.nextTick += task.period;
                task.runnable.run();
            }
        }
    }

    /**
     * Calls every registered @EventHandler method that takes this event.
     */
    void fire(Object event) {
        // Handlers run in registration order with no EventPriority sorting, and an exception from
        // one stops the rest and reaches the caller, whereas Bukkit logs it and goes on to the
        // next handler.
        for(EventMethod eventMethod : new ArrayList<>(eventMethods)) {
            if(!eventMethod.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                eventMethod.method().invoke(eventMethod.listener(), event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException cause ? cause : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods, inherited ones included, are found here; Bukkit also registers the
        // listener class's own non-public @EventHandler methods.
        for(Method method : listener.getClass().getMethods()) {
            if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) eventMethods.add(new EventMethod(listener, method));
        }
    }

    @Override
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, currentTick + Math.max(1, delay), Math.max(1, period)));
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players);
    }

    @Override
    public Player getPlayer(UUID id) {
        for(StandInPlayer player : players) if(player.getUniqueId().equals(id)) return player;
        return null;
    }

    @Override
    public Player getPlayer(String name) {
        // Matches the whole name ignoring case; Bukkit's getPlayer(String) also matches a name
        // prefix, which only getPlayerExact refuses.
        for(StandInPlayer player : players) if(player.getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    @Override
    public void broadcastMessage(String message) {
        for(StandInPlayer player : players) player.sendMessage(message);
        console.sendMessage(message);
    }

    @Override
    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new StandInInventory(holder, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder holder, InventoryType type, String title) {
        return createInventory(holder, type.getDefaultSize(), title);
    }

    /**
     * Starts the server with the plug-in jar given as the first argument and reads console lines
     * from standard input until it ends.
     */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File(args[0]), new File("."), out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for(String line; (line = in.readLine()) != null; ) {
            if(line.isBlank()) continue;
            try {
                server.run(line);
            } catch (RuntimeException e) {
                out.println("! " + e);
            }
        }
        server.stop();
    }
}
