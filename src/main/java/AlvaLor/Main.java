/*
 * Bootstraps the plugin. On enable it stores the singleton, loads settings into cached fields,
 * registers the command executor and the present listener, and starts polling for two placeholder
 * plugins. loadSettings must run before any getter is used, and it ends by reloading presents so
 * the listener's registry follows the freshly read config. Most getters return cached values, with
 * %prefix% substituted on each call, while the two firework getters read the config live.
 */
package AlvaLor;

import PlaceholderAPIHook.ClipPlaceholder;
import PlaceholderAPIHook.MaximvdwPlaceholder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Sound;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

	/**
	 * Set in onEnable before anything else, so other classes reach the plugin through getInstance;
	 * it is null until then.
	 */
	private static Main instance;

	private String prefix;

	private String commandPermission;
	private String topCommandPermission;
	private String topChatFormat;
	private int topValue;

	private boolean finalCommandEnabled;
	private String finalCommand;

	private boolean messagesEnabled;
	private boolean soundEnabled;

	private String claimedMessage;
	private String alreadyClaimedMessage;

	private Sound claimedSound;
	private Sound alreadyClaimedSound;

	/**
	 * Replaced with a fresh list on every loadSettings call, so a reference obtained earlier will
	 * not see later changes.
	 */
	private List<String> enabledAnimations;

	public void onEnable() {
		// Plugin startup logic
		instance = this;
		// Settings load before the executor and listener are registered, so both find the fields
		// filled; true also writes the defaults to disk.
		loadSettings(true);
		this.getCommand("alvalor").setExecutor(new Commands());
		Bukkit.getPluginManager().registerEvents(new PresentHandler(), this);

		// Wait until the placeholder plugins are enabled before hooking into them
		new BukkitRunnable() {

			@Override
			public void run() {
				// First runs 40 ticks after enable, then every 40 ticks. If PlaceholderAPI is
				// absent the task stops; if it is present but not yet enabled the task retries;
				// once it is enabled the hook loads once and the task stops.
				if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
					if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
						new ClipPlaceholder().load();
						this.cancel();
					}
				} else {
					this.cancel();
				}
			}
		}.runTaskTimer(this, 40L, 40L);

		new BukkitRunnable() {

			@Override
			public void run() {
				// Same polling pattern for MVdWPlaceholderAPI, independent of the task above.
				if (Bukkit.getPluginManager().getPlugin("MVdWPlaceholderAPI") != null) {
					if (Bukkit.getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {
						new MaximvdwPlaceholder().load();
						this.cancel();
					}
				} else {
					this.cancel();
				}
			}
		}.runTaskTimer(this, 40L, 40L);
	}

	public void onDisable() {
	}

	/**
	 * Rebuilds every cached setting from config.yml. With startup true, the config is saved first,
	 * so the defaults copied in through copyDefaults are written into the file before reloadConfig
	 * reads it back; later calls skip the save and only reread the file.
	 */
	public void loadSettings(boolean startup) {
		this.enabledAnimations = new ArrayList<String>();
		this.getConfig().options().copyDefaults(true);
		this.getConfig().addDefault("Prefix", "&7[&bChristmasPresents&7]");
		this.getConfig().addDefault("CommandPermission", "alvalor.admin");
		this.getConfig().addDefault("TopCommandPermission", "alvalor.top");
		this.getConfig().addDefault("TopValue", 10);
		this.getConfig().addDefault("TopChatFormat", "%prefix% &f%place%&7. &c%player% &7Presents Found: &f%presents%");
		this.getConfig().addDefault("FinalCommandEnabled", false);
		this.getConfig().addDefault("FinalCommand", "say &e%player% &7found every present!");
		this.getConfig().addDefault("PresentFoundAnimation.Firework", false);
		this.getConfig().addDefault("PresentFoundAnimation.FireworkColorRandom", true);
		this.getConfig().addDefault("PresentFoundAnimation.FireworkColorR", 255);
		this.getConfig().addDefault("PresentFoundAnimation.FireworkColorG", 255);
		this.getConfig().addDefault("PresentFoundAnimation.FireworkColorB", 255);
		this.getConfig().addDefault("Messages.Enabled", false);
		this.getConfig().addDefault("Messages.Claimed", "%prefix% &aYou claimed this present!");
		this.getConfig().addDefault("Messages.AlreadyClaimed", "%prefix% &cYou already claimed this present!");
		this.getConfig().addDefault("Sound.Enabled", false);
		this.getConfig().addDefault("Sound.Claimed", "BLOCK_ANVIL_HIT");
		this.getConfig().addDefault("Sound.AlreadyClaimed", "BLOCK_ANVIL_USE");
		if (startup) {
			this.saveConfig();
		}
		this.reloadConfig();

		// Firework is the only animation flag read here; enabling it adds the name "Firework" to
		// the list.
		if (this.getConfig().getBoolean("PresentFoundAnimation.Firework")) {
			this.enabledAnimations.add("Firework");
		}

		this.messagesEnabled = this.getConfig().getBoolean("Messages.Enabled");
		// Messages are colour-translated once here, turning &-codes into section-sign codes;
		// %prefix% is filled later by the getters.
		this.claimedMessage = ChatColor.translateAlternateColorCodes('&',
				this.getConfig().getString("Messages.Claimed"));
		this.alreadyClaimedMessage = ChatColor.translateAlternateColorCodes('&',
				this.getConfig().getString("Messages.AlreadyClaimed"));

		this.soundEnabled = this.getConfig().getBoolean("Sound.Enabled");
		// Sound.valueOf throws IllegalArgumentException for a name that is not a constant of the
		// server's Sound enum, which aborts the rest of this load.
		this.claimedSound = Sound.valueOf(this.getConfig().getString("Sound.Claimed"));
		this.alreadyClaimedSound = Sound.valueOf(this.getConfig().getString("Sound.AlreadyClaimed"));

		this.prefix = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Prefix"));
		// The top format is stored without colour translation; only the prefix substituted into it
		// by the getter is translated.
		this.topChatFormat = this.getConfig().getString("TopChatFormat");
		this.topValue = this.getConfig().getInt("TopValue");
		this.finalCommandEnabled = this.getConfig().getBoolean("FinalCommandEnabled");
		this.finalCommand = this.getConfig().getString("FinalCommand");
		this.commandPermission = this.getConfig().getString("CommandPermission");
		this.topCommandPermission = this.getConfig().getString("TopCommandPermission");
		// Runs last so present loading reads the freshly reloaded PresentLocations list.
		PresentHandler.loadPresents();
	}

	public String getPrefix() {
		return prefix;
	}

	public boolean isMessageEnabled() {
		return this.messagesEnabled;
	}

	public boolean isSoundEnabled() {
		return this.soundEnabled;
	}

	/**
	 * Read from the config on each call instead of cached, unlike the other settings.
	 */
	public boolean isFireworkRandom() {
		return this.getConfig().getBoolean("PresentFoundAnimation.FireworkColorRandom");
	}

	/**
	 * Each channel must lie in 0-255, or Color.fromRGB throws IllegalArgumentException; the
	 * defaults give white (255, 255, 255).
	 */
	public Color getFireworkColor() {
		return Color.fromRGB(this.getConfig().getInt("PresentFoundAnimation.FireworkColorR"),
				this.getConfig().getInt("PresentFoundAnimation.FireworkColorG"),
				this.getConfig().getInt("PresentFoundAnimation.FireworkColorB"));
	}

	public String getClaimedMessage() {
		// Substitutes the already translated prefix on every call; other placeholders are left for
		// the caller.
		return this.claimedMessage.replace("%prefix%", this.getPrefix());
	}

	public Sound getClaimedSound() {
		return this.claimedSound;
	}

	public String getAlreadyClaimedMessage() {
		return this.alreadyClaimedMessage.replace("%prefix%", this.getPrefix());
	}

	public Sound getAlreadyClaimedSound() {
		return this.alreadyClaimedSound;
	}

	public String getCommandPermission() {
		return commandPermission;
	}

	public String getTopCommandPermission() {
		return topCommandPermission;
	}

	public String getTopChatFormat() {
		return topChatFormat.replace("%prefix%", this.getPrefix());
	}

	public int getTopValue() {
		return topValue;
	}

	public boolean isFinalCommandEnabled() {
		return finalCommandEnabled;
	}

	public String getFinalCommand() {
		return finalCommand;
	}

	public List<String> getEnabledAnimations() {
		// Returns the live list itself, not a copy.
		return this.enabledAnimations;
	}

	public static Main getInstance() {
		return instance;
	}

}
