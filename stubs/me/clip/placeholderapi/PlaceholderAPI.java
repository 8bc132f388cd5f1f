/*
 * Expansions sit in a static map keyed by identifier, which host.Console clears at each start.
 */
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

/** Stand-in for the PlaceholderAPI plug-in. */
public class PlaceholderAPI {

	public static Map<String, PlaceholderExpansion> expansions = new HashMap<String, PlaceholderExpansion>();

	/** A placeholder that no expansion answers stays as it is. */
	public static String setPlaceholders(Player player, String text) {
		return Pattern.compile("%([^%_]+)_([^%]+)%").matcher(text).replaceAll(match -> {
			PlaceholderExpansion expansion = expansions.get(match.group(1));
			String value = expansion == null ? null : expansion.onPlaceholderRequest(player, match.group(2));
			return Matcher.quoteReplacement(value == null ? match.group() : value);
		});
	}
}
