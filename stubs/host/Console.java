/*
 * Drives events by hand: each console line becomes one or two Bukkit events or a command. The
 * plug-ins named as installed are empty JavaPlugin objects, not real ones.
 */
package host;

import java.io.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * A stand-in server with a console, not a Minecraft server. It loads the plug-in whose plugin.yml
 * is on the class path into plugins/NAME under the folder it is given, counts the other plug-ins
 * named as installed, then runs the lines that the README lists.
 */
public class Console {

	private static JavaPlugin plugin;
	private static File names;

	public static void main(String[] args) throws Exception {
		start(new File("."), args);
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = reader.readLine()) != null;) {
			try {
				run(line.trim());
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
		plugin.onDisable();
	}

	@SuppressWarnings("unchecked")
	public static void start(File folder, String... otherPlugins) throws Exception {
		Bukkit.world = new World("world");
		Bukkit.console = new CommandSender("CONSOLE", true);
		Bukkit.players = new HashMap<String, Player>();
		Bukkit.commands = new HashMap<String, Command>();
		Bukkit.tasks = new ArrayList<BukkitRunnable>();
		Bukkit.tick = 0;
		// The static registries are emptied so that a second start in the same JVM begins fresh.
		me.clip.placeholderapi.PlaceholderAPI.expansions.clear();
		be.maximvdw.placeholderapi.PlaceholderAPI.replacers.clear();
		// The names of the players seen, which the server keeps for getOfflinePlayer
		names = new File(folder, "usercache.properties");
		Bukkit.names = new Properties();
		if (names.exists()) {
			try (Reader reader = new FileReader(names)) {
				Bukkit.names.load(reader);
			}
		}

		Map<String, JavaPlugin> plugins = new HashMap<String, JavaPlugin>();
		for (String name : otherPlugins) {
			plugins.put(name, new JavaPlugin());
		}
		Bukkit.pluginManager = new PluginManager(plugins);
		Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
			Bukkit.commands.put(command, new Command(command));
		}
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(folder, "plugins/" + name));
		plugins.put(name, plugin);
		System.out.println("[server] enabling " + name + " " + description.get("version"));
		plugin.onEnable();
	}

	public static void run(String line) throws Exception {
		String[] words = line.split(" ");
		PluginManager manager = Bukkit.getPluginManager();
		if (line.startsWith("/")) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line.substring(1));
		} else if (words.length > 1 && words[1].startsWith("/")) {
			Bukkit.dispatchCommand(player(words[0]), line.substring(line.indexOf('/') + 1));
		} else if (words[0].equals("join")) {
			Player player = new Player(words[1]);
			Bukkit.players.put(words[1], player);
			Bukkit.names.setProperty(player.getUniqueId().toString(), words[1]);
			try (Writer writer = new FileWriter(names)) {
				Bukkit.names.store(writer, null);
			}
			manager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit") || words[0].equals("kick")) {
			Player player = player(words[1]);
			manager.callEvent(words[0].equals("quit") ? new PlayerQuitEvent(player) : new PlayerKickEvent(player));
			Bukkit.players.remove(words[1]);
		} else if (words[0].equals("op")) {
			player(words[1]).op = true;
		} else if (words[0].equals("place")) {
			// The block takes the type of the item in hand before the event, as on a server; a
			// head placed against a wall is a wall head.
			block(words).setType(words.length > 5 ? Material.PLAYER_WALL_HEAD : player(words[1]).getItemInHand().getType());
			manager.callEvent(new BlockPlaceEvent(block(words), player(words[1])));
		} else if (words[0].equals("click")) {
			// A client sends a right-click once for each hand.
			manager.callEvent(new PlayerInteractEvent(player(words[1]), block(words), EquipmentSlot.HAND));
			manager.callEvent(new PlayerInteractEvent(player(words[1]), block(words), EquipmentSlot.OFF_HAND));
		} else if (words[0].equals("break")) {
			manager.callEvent(new BlockBreakEvent(block(words), player(words[1])));
			// Unlike a server, this turns the block to air whether or not a listener cancelled the
			// event.
			block(words).setType(Material.AIR);
		} else if (words[0].equals("wait")) {
			// Time passes only on wait lines, one tick at a time. Each tick runs the tasks due at
			// it, over a copy of the list so that tasks may change it.
			for (long ticks = Long.parseLong(words[1]); ticks > 0; ticks--) {
				Bukkit.tick++;
				for (BukkitRunnable task : new ArrayList<BukkitRunnable>(Bukkit.tasks)) {
					if (task.nextTick == Bukkit.tick) {
						task.nextTick += task.period;
						task.run();
					}
				}
			}
		} else if (words[0].equals("papi")) {
			System.out.println(me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(player(words[1]),
					line.split(" ", 3)[2]));
		} else if (words[0].equals("mvdw")) {
			System.out.println(be.maximvdw.placeholderapi.PlaceholderAPI.replacePlaceholders(player(words[1]),
					line.split(" ", 3)[2]));
		} else if (!line.isEmpty()) {
			System.out.println("Unknown line: " + line);
		}
	}

	private static Player player(String name) {
		if (!Bukkit.players.containsKey(name)) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return Bukkit.players.get(name);
	}

	private static Block block(String[] words) {
		return Bukkit.world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]),
				Integer.parseInt(words[4]));
	}
}
