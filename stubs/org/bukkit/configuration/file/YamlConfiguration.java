package org.bukkit.configuration.file;

import java.io.File;

/** Stand-in for Bukkit's YamlConfiguration. */
public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try {
			configuration.load(file);
		} catch (Exception e) {
			if (file.exists()) {
				e.printStackTrace();
			}
		}
		return configuration;
	}
}
