package me.clip.placeholderapi.expansion;

import org.bukkit.entity.Player;

import me.clip.placeholderapi.PlaceholderAPI;

/** Stand-in for PlaceholderAPI's PlaceholderExpansion: fills %identifier_params% once registered. */
public abstract class PlaceholderExpansion {

	public abstract String getIdentifier();

	public abstract String getAuthor();

	public abstract String getVersion();

	public abstract String onPlaceholderRequest(Player player, String params);

	/**
	 * A taken identifier keeps the first expansion and returns false.
	 */
	public boolean register() {
		return PlaceholderAPI.expansions.putIfAbsent(this.getIdentifier(), this) == null;
	}
}
