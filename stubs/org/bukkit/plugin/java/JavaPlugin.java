/*
 * Unlike Bukkit, reloadConfig sets no bundled defaults behind config.yml, and getCommand searches
 * one shared map regardless of owning plug-in.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/** Stand-in for Bukkit's JavaPlugin: a name, a data folder and config.yml in it. */
public class JavaPlugin {

	private String name;
	private File dataFolder;
	private FileConfiguration config;

	/** host.Console calls this before onEnable, as the server does. */
	public final void init(String name, File dataFolder) {
		this.name = name;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final String getName() {
		return this.name;
	}

	public File getDataFolder() {
		return this.dataFolder;
	}

	public Command getCommand(String name) {
		return Bukkit.commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (this.config == null) {
			this.reloadConfig();
		}
		return this.config;
	}

	public void reloadConfig() {
		this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
	}

	public void saveConfig() {
		try {
			this.getConfig().save(new File(this.dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
