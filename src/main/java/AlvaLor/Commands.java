/*
 * Handles /alvalor. It lower-cases the sub-command, checks the permission that belongs to it, and
 * then does one of three things: reloads the settings, prints the claim ranking read from the
 * per-player files, or puts in the player's hand a head whose lore carries the commands that were
 * typed. Every path returns true, so Bukkit never falls back to the plugin.yml usage line.
 */
package AlvaLor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Executor of /alvalor: create gives the skull that PresentHandler.placePresents registers, reload
 * rereads config.yml and top lists the players with the most claims.
 */
public class Commands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Main main = Main.getInstance();
		// Lower-cased so that TOP or Top also match; with no arguments the empty string fails the
		// check below and the usage is shown.
		String subCommand = args.length > 0 ? args[0].toLowerCase() : "";
		// top has its own permission while create and reload share the general one; for an unknown
		// sub-command this value is computed but never checked.
		String permission = subCommand.equals("top") ? main.getTopCommandPermission() : main.getCommandPermission();

		// Usage comes before the permission check, so anyone who mistypes sees it; create needs at
		// least one word after it, so "/alvalor create" alone gives the usage and no skull.
		if (!Arrays.asList("create", "reload", "top").contains(subCommand) || (subCommand.equals("create")
				&& args.length < 2)) {
			sender.sendMessage(main.getPrefix() + " §7/alvalor create <command|command...>");
			sender.sendMessage(main.getPrefix() + " §7/alvalor reload");
			sender.sendMessage(main.getPrefix() + " §7/alvalor top");
		} else if (!sender.hasPermission(permission)) {
			sender.sendMessage(main.getPrefix() + " §cYou don't have permission to do this!");
		} else if (subCommand.equals("reload")) {
			main.loadSettings(false);
			sender.sendMessage(main.getPrefix() + " §aThe config has been reloaded!");
		} else if (subCommand.equals("top")) {
			this.sendTop(sender);
		} else if (!(sender instanceof Player)) {
			// The skull goes into a hand, which only a Player has.
			sender.sendMessage(main.getPrefix() + " §cOnly players can create presents!");
		} else {
			// placePresents reads the commands back from the first lore line.
			ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
			SkullMeta meta = (SkullMeta) skull.getItemMeta();
			meta.setDisplayName(main.getPrefix() + " Place this skull to create presents");
			// The words after create are rejoined with single spaces, so "create say hi | say ho"
			// gives the lore "§7Commands§8: say hi | say ho".
			meta.setLore(Arrays.asList("§7Commands§8: " + String.join(" ", Arrays.copyOfRange(args, 1, args.length))));
			// getItemMeta hands out a copy, so the name and lore reach the item only once the meta
			// is set back here.
			skull.setItemMeta(meta);
			((Player) sender).setItemInHand(skull);
			sender.sendMessage(main.getPrefix() + " §aPlace this skull to create a present.");
		}
		return true;
	}

	/**
	 * One line for each player file, most claims first, at most TopValue lines.
	 */
	private void sendTop(CommandSender sender) {
		// Claims per player: the key comes from the file name, which must therefore be a UUID
		// string, and the value is the number of PresentLocations entries in that file.
		Map<UUID, Integer> presentsFound = new HashMap<UUID, Integer>();
		for (File file : new File(Main.getInstance().getDataFolder(), "playerPresents").listFiles()) {
			presentsFound.put(UUID.fromString(file.getName()),
					YamlConfiguration.loadConfiguration(file).getStringList("PresentLocations").size());
		}
		List<UUID> players = new ArrayList<UUID>(presentsFound.keySet());
		// Sorts by claims, highest first; the subtraction cannot overflow because both values are
		// list sizes. With Bob at 1 and Alice at 0 this gives Bob, then Alice; ties keep the
		// HashMap's unspecified order.
		players.sort((first, second) -> presentsFound.get(second) - presentsFound.get(first));

		// Stops at TopValue or at the number of files, whichever is smaller; a TopValue of 0 or
		// less prints nothing.
		for (int place = 1; place <= Math.min(Main.getInstance().getTopValue(), players.size()); place++) {
			UUID player = players.get(place - 1);
			// The placeholders are filled before & codes become § codes; a player whose name is
			// unknown shows as "null" through String.valueOf.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getTopChatFormat()
					.replace("%place%", String.valueOf(place))
					.replace("%player%", String.valueOf(Bukkit.getOfflinePlayer(player).getName()))
					.replace("%presents%", String.valueOf(presentsFound.get(player)))));
		}
	}
}
