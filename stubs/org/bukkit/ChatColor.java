package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the colour codes of chat text. */
public enum ChatColor {
	;

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9A-FK-ORa-fk-or])", "§");
	}

	public static String stripColor(String text) {
		return text.replaceAll("§[0-9A-FK-ORa-fk-or]", "");
	}
}
