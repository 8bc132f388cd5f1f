/*
 * Keeps the registry of present blocks and each online player's unclaimed presents, and reacts to
 * joins, quits, kicks, clicks, placements and breaks. Presents come from the PresentLocations list
 * in config.yml as world:x:y:z:command strings, and each player's claims are strings in the same
 * format, stored in a per-UUID file under playerPresents. A player's unclaimed list is built as a
 * copy of the registry minus the entries in their file. Every change to the registry is therefore
 * followed by rebuilding the lists of all online players.
 */
package AlvaLor;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.meta.SkullMeta;

public class PresentHandler implements Listener {

	/**
	 * Keyed by the Player object; an entry exists from a join or reload until quit or kick.
	 */
	private static Map<Player, List<PresentLocation>> unclaimedPresents = new HashMap<Player, List<PresentLocation>>();
	/**
	 * Reassigned by loadPresents, so per-player lists hold copies of whichever list existed when
	 * they were built.
	 */
	private static List<PresentLocation> availablePresents = new ArrayList<PresentLocation>();

	// Minor server version, e.g. 12 for 1.12.2
	private static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#")
			.split("#")[1]);

	/**
	 * Example: world:10:64:-5:give %player% diamond 1 yields world "world", coordinates (10, 64,
	 * -5) and command "give %player% diamond 1"; colons inside the command survive because only
	 * the leading four fields are cut off. A non-integer coordinate throws NumberFormatException,
	 * and entries for unloaded worlds are skipped.
	 */
	public static void loadPresents() {
		availablePresents = new ArrayList<PresentLocation>();
		File playerFolders = new File(Main.getInstance().getDataFolder(), "playerPresents");
		if (!playerFolders.exists()) {
			playerFolders.mkdirs();
		}

		for (String present : Main.getInstance().getConfig().getStringList("PresentLocations")) {
			String world = present.split(":")[0];
			String x = present.split(":")[1];
			String y = present.split(":")[2];
			String z = present.split(":")[3];

			String command = present.replaceFirst(world + ":" + x + ":" + y + ":" + z + ":", "");

			World bukkitWorld = Bukkit.getWorld(world);

			if (bukkitWorld != null) {
				PresentLocation location = new PresentLocation(bukkitWorld, Integer.valueOf(x), Integer.valueOf(y),
						Integer.valueOf(z), command);
				availablePresents.add(location);
			}
		}

		// Per-player lists were copied from the old registry, so each online player's list is
		// rebuilt against the new one.
		for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			loadPlayerPresents(onlinePlayer);
		}
	}

	/**
	 * Starts from a full copy of the registry. With no file yet the player has claimed nothing,
	 * and an empty file is created; otherwise each claim in the file is removed from the copy.
	 */
	private static void loadPlayerPresents(Player player) {
		if (unclaimedPresents.containsKey(player)) {
			unclaimedPresents.remove(player);
		}

		File playerFile = new File(Main.getInstance().getDataFolder(), "playerPresents/"
				+ player.getUniqueId().toString());
		if (!playerFile.exists()) {
			List<PresentLocation> presentLocations = new ArrayList<PresentLocation>();
			presentLocations.addAll(availablePresents);
			unclaimedPresents.put(player, presentLocations);
			try {
				playerFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			List<PresentLocation> presentLocations = new ArrayList<PresentLocation>();
			presentLocations.addAll(availablePresents);
			unclaimedPresents.put(player, presentLocations);

			FileConfiguration playerConfiguration = YamlConfiguration.loadConfiguration(playerFile);
			for (String present : playerConfiguration.getStringList("PresentLocations")) {
				String world = present.split(":")[0];
				String x = present.split(":")[1];
				String y = present.split(":")[2];
				String z = present.split(":")[3];

				String command = present.replaceFirst(world + ":" + x + ":" + y + ":" + z + ":", "");

				World bukkitWorld = Bukkit.getWorld(world);

				if (bukkitWorld != null) {
					PresentLocation location = new PresentLocation(bukkitWorld, Integer.valueOf(x), Integer.valueOf(y),
							Integer.valueOf(z), command);
					// Matches by inherited Location equality, meaning world and block coordinates,
					// so the stored command plays no part; claims in unloaded worlds are ignored.
					unclaimedPresents.get(player).remove(location);
				}
			}
		}
	}

	/**
	 * Strips one present from every player's claim file, online or not, by exact match on
	 * world:x:y:z:command, and rewrites each file even when nothing changed. In-memory lists are
	 * left to the caller to rebuild.
	 */
	public void unloadPlayerPresent(PresentLocation presentLocation) {
		for (File file : new File(Main.getInstance().getDataFolder(), "/playerPresents").listFiles()) {
			FileConfiguration playerConfiguration = YamlConfiguration.loadConfiguration(file);
			List<String> playerPresents = playerConfiguration.getStringList("PresentLocations");

			String path = presentLocation.getWorld().getName() + ":" + presentLocation.getBlockX() + ":"
					+ presentLocation.getBlockY() + ":" + presentLocation.getBlockZ() + ":"
					+ presentLocation.getCommand();
			if (playerPresents.contains(path)) {
				playerPresents.remove(path);
			}

			playerConfiguration.set("PresentLocations", playerPresents);
			try {
				playerConfiguration.save(file);
				playerConfiguration.load(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@EventHandler
	public void loadPresents(PlayerJoinEvent e) {
		Player player = e.getPlayer();

		loadPlayerPresents(player);
	}

	@EventHandler
	public void unloadPresents(PlayerQuitEvent e) {
		Player player = e.getPlayer();

		// Quit and kick both drop the entry, so the map holds no Player objects of players who
		// left.
		if (unclaimedPresents.containsKey(player)) {
			unclaimedPresents.remove(player);
		}
	}

	@EventHandler
	public void unloadPresents(PlayerKickEvent e) {
		Player player = e.getPlayer();

		if (unclaimedPresents.containsKey(player)) {
			unclaimedPresents.remove(player);
		}
	}

	@EventHandler
	public void interact(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			boolean cancelled = false;

			// Since 1.9 the event fires once per hand; only handle the main hand
			if (versionId >= 9) {
				if (e.getHand() != null) {
					if (!e.getHand().name().equals("HAND")) {
						cancelled = true;
					}
				} else {
					cancelled = true;
				}
			}

			if (cancelled) {
				return;
			}

			// Linear scan of the registry by block location; if several entries share a block, the
			// last one wins.
			Location location = e.getClickedBlock().getLocation();
			PresentLocation presentLocation = null;
			for (PresentLocation present : availablePresents) {
				if (present.getBlock().getLocation().equals(location)) {
					presentLocation = present;
				}
			}

			if (presentLocation == null) {
				return;
			}

			File playerFile = new File(Main.getInstance().getDataFolder(), "playerPresents/"
					+ player.getUniqueId().toString());
			FileConfiguration playerConfiguration = YamlConfiguration.loadConfiguration(playerFile);

			if (unclaimedPresents.get(player).contains(presentLocation)) {
				// Example: with 5 registered presents and 2 entries in the file, %totalpresents%
				// becomes 5 and %presentsfound% becomes 3; the +1 counts this claim, which reaches
				// the file only at the end of this branch.
				String commands = presentLocation.getCommand().replace("%player%", player.getName())
						.replace("%totalpresents%", String.valueOf(availablePresents.size()))
						.replace("%presentsfound%",
								String.valueOf(playerConfiguration.getStringList("PresentLocations").size() + 1));
				// Multiple commands are separated by '|'
				for (String command : commands.replace("|", "%#%").split("%#%")) {
					// Example: "say a| say b" splits into "say a" and " say b". A single leading
					// space is stripped from each part before the console runs it.
					if (command.startsWith(" ")) {
						command = command.replaceFirst(" ", "");
					}
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
				}

				// A size of 1 before removal means this click claims the last unclaimed present;
				// only %player% is replaced in the final command.
				if (unclaimedPresents.get(player).size() == 1) {
					if (Main.getInstance().isFinalCommandEnabled()) {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								Main.getInstance().getFinalCommand().replace("%player%", player.getName()));
					}
				}
				// Removal must come after the size check above, which counts this present.
				unclaimedPresents.get(player).remove(presentLocation);

				Animation.play(presentLocation);

				if (Main.getInstance().isSoundEnabled()) {
					player.playSound(player.getEyeLocation(), Main.getInstance().getClaimedSound(), 1F, 1F);
				}
				if (Main.getInstance().isMessageEnabled()) {
					player.sendMessage(Main.getInstance().getClaimedMessage()
							.replace("%totalpresents%", String.valueOf(availablePresents.size()))
							.replace("%presentsfound%",
									String.valueOf(playerConfiguration.getStringList("PresentLocations").size() + 1)));
				}

				// Appends the claim in the world:x:y:z:command format that loadPlayerPresents and
				// unloadPlayerPresent parse.
				List<String> presentLocations = playerConfiguration.getStringList("PresentLocations");
				String world = presentLocation.getWorld().getName();
				int x = presentLocation.getBlock().getX();
				int y = presentLocation.getBlock().getY();
				int z = presentLocation.getBlock().getZ();

				presentLocations.add(world + ":" + x + ":" + y + ":" + z + ":" + presentLocation.getCommand());
				playerConfiguration.set("PresentLocations", presentLocations);
				try {
					playerConfiguration.save(playerFile);
					playerConfiguration.load(playerFile);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				// Already claimed: the same feedback but without the +1, since the file already
				// holds this claim.
				if (availablePresents.contains(presentLocation)) {
					if (Main.getInstance().isSoundEnabled()) {
						player.playSound(player.getEyeLocation(), Main.getInstance().getAlreadyClaimedSound(), 1F, 1F);
					}
					if (Main.getInstance().isMessageEnabled()) {
						player.sendMessage(Main.getInstance().getAlreadyClaimedMessage()
								.replace("%totalpresents%", String.valueOf(availablePresents.size()))
								.replace("%presentsfound%",
										String.valueOf(playerConfiguration.getStringList("PresentLocations").size())));
					}
				}
			}
		}
	}

	/**
	 * Registers a present only for permission holders placing a skull whose display name is the
	 * prefix plus " Place this skull to create presents". The first lore line, minus
	 * "§7Commands§8: " and colour codes, becomes the command. The placement itself is never
	 * cancelled here.
	 */
	@EventHandler
	public void placePresents(BlockPlaceEvent e) {
		Player player = e.getPlayer();
		if (player.hasPermission(Main.getInstance().getCommandPermission())) {
			if (player.getItemInHand() != null) {
				if (player.getItemInHand().hasItemMeta()) {
					if (player.getItemInHand().getItemMeta() instanceof SkullMeta) {
						if (player.getItemInHand().getItemMeta().hasDisplayName()) {
							if (player.getItemInHand().getItemMeta().getDisplayName()
									.equals(Main.getInstance().getPrefix() + " Place this skull to create presents")) {
								String command = player.getItemInHand().getItemMeta().getLore().get(0)
										.replaceFirst("§7Commands§8: ", "");
								command = ChatColor.stripColor(command);
								List<String> presentLocations = Main.getInstance().getConfig()
										.getStringList("PresentLocations");
								String world = e.getBlock().getWorld().getName();
								int x = e.getBlock().getX();
								int y = e.getBlock().getY();
								int z = e.getBlock().getZ();

								presentLocations.add(world + ":" + x + ":" + y + ":" + z + ":" + command);

								Main.getInstance().getConfig().set("PresentLocations", presentLocations);
								Main.getInstance().saveConfig();
								Main.getInstance().reloadConfig();
								// Must precede applySkullTexture, which throws for unregistered
								// blocks. The rebuild then makes the present unclaimed for
								// everyone, as no file lists it yet.
								availablePresents.add(new PresentLocation(e.getBlock().getWorld(), x, y, z, command));
								for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
									loadPlayerPresents(onlinePlayer);
								}

								applySkullTexture(RandomSkull.getTexture(), e.getBlock());

								player.sendMessage(Main.getInstance().getPrefix() + " §aPresent has been added!");
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A permission holder breaking a registered present removes it from the registry, config.yml
	 * and every claim file. Other breaks return unchanged and are not cancelled.
	 */
	@EventHandler
	public void breakpresents(BlockBreakEvent e) {
		Player player = e.getPlayer();
		if (player.hasPermission(Main.getInstance().getCommandPermission())) {
			Location location = e.getBlock().getLocation();
			PresentLocation presentLocation = null;
			for (PresentLocation present : availablePresents) {
				if (present.getBlock().getLocation().equals(location)) {
					presentLocation = present;
				}
			}
			if (presentLocation == null) {
				return;
			}

			// Looked up by name because the constant is SKULL before 1.13 and LEGACY_SKULL from
			// 1.13 on.
			if (e.getBlock().getType() == Material
					.valueOf(versionId >= 13 ? "LEGACY_SKULL" : "SKULL")
					|| presentLocation != null) {
				if (availablePresents.contains(presentLocation)) {
					availablePresents.remove(presentLocation);

					List<String> presentLocations = Main.getInstance().getConfig().getStringList("PresentLocations");

					// Exact string removal, so it needs the same text that placement wrote.
					presentLocations.remove(presentLocation.getWorld().getName() + ":" + presentLocation.getBlockX()
							+ ":" + presentLocation.getBlockY() + ":" + presentLocation.getBlockZ() + ":"
							+ presentLocation.getCommand());

					Main.getInstance().getConfig().set("PresentLocations", presentLocations);
					Main.getInstance().saveConfig();
					Main.getInstance().reloadConfig();
					// Claim files are purged first so counts taken from file sizes, such as
					// getPresentsFound and %presentsfound%, drop this present.
					unloadPlayerPresent(presentLocation);
					for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
						loadPlayerPresents(onlinePlayer);
					}
					player.sendMessage(Main.getInstance().getPrefix() + " §aPresent has been removed!");
				}
			}
		}
	}

	/**
	 * Gives the head a profile with a random UUID, no name and the given textures property. Throws
	 * IllegalArgumentException if the block is not a registered present, and returns if it is not
	 * a PLAYER_HEAD or PLAYER_WALL_HEAD.
	 */
	@SuppressWarnings("deprecation")
	public void applySkullTexture(String texture, Block block) {
		Location location = block.getLocation();
		PresentLocation presentLocation = null;
		for (PresentLocation present : availablePresents) {
			if (present.getBlock().getLocation().equals(location)) {
				presentLocation = present;
			}
		}
		if (presentLocation == null) {
			throw new IllegalArgumentException("Block must be a skull.");
		}
		if (block.getType() != Material.PLAYER_HEAD && block.getType() != Material.PLAYER_WALL_HEAD) {
			return;
		}

		// The state is a snapshot; the profile set on it reaches the world only through update()
		// below.
		Skull skull = (Skull) block.getState();

		GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		profile.getProperties().put("textures", new Property("textures", texture));

		// The skull's profile is not exposed by the API, so set it reflectively
		try {
			// getDeclaredField searches only the state's runtime class. If the field is missing,
			// the trace is printed and update still runs without the new profile.
			Field profileField = skull.getClass().getDeclaredField("profile");
			profileField.setAccessible(true);
			profileField.set(skull, profile);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
		}
		skull.update();
	}

	/**
	 * Returns -1 when the player has no file yet, otherwise the number of claim strings in it,
	 * read from disk on each call.
	 */
	public static int getPresentsFound(Player player) {
		int presents = -1;
		File playerFile = new File(Main.getInstance().getDataFolder(), "playerPresents/"
				+ player.getUniqueId().toString());
		if (playerFile.exists()) {
			FileConfiguration playerConfiguration = YamlConfiguration.loadConfiguration(playerFile);
			presents = playerConfiguration.getStringList("PresentLocations").size();
		}

		return presents;
	}

	/**
	 * Counts presents registered while their world was loaded, plus those placed since.
	 */
	public static int getTotalPresents() {
		return availablePresents.size();
	}
}
