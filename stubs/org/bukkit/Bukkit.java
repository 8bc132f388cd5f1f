package org.bukkit;

import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

/** Stand-in for the server as the Bukkit API shows it; host.Console fills its state. */
public final class Bukkit {

	public static World world;
	public static PluginManager pluginManager;
	public static CommandSender console;
	public static Map<String, Player> players;
	public static Properties names;
	public static Map<String, Command> commands;
	public static List<BukkitRunnable> tasks;
	public static long tick;

	/**
	 * A fixed text, unlike Bukkit, which reports the running server's version.
	 */
	public static String getBukkitVersion() {
		return "1.13.2-R0.1-SNAPSHOT";
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		String name = names.getProperty(uuid.toString());
		return () -> name;
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	/** A plug-in's command goes to its executor; the server itself would run any other. */
	public static boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		// Commands not in plugin.yml are only printed here, not run as on a server.
		if (command == null) {
			System.out.println("[server] " + sender.getName() + " runs: " + line);
			return true;
		}
		return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
