/*
 * Replacers sit in a public static map that host.Console clears at every start.
 */
package be.maximvdw.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the MVdWPlaceholderAPI plug-in. */
public class PlaceholderAPI {

	public static Map<String, PlaceholderReplacer> replacers = new HashMap<String, PlaceholderReplacer>();

	public static boolean registerPlaceholder(JavaPlugin plugin, String placeholder, PlaceholderReplacer replacer) {
		return replacers.putIfAbsent(placeholder, replacer) == null;
	}

	/** A {placeholder} that nothing was registered for stays as it is. */
	public static String replacePlaceholders(Player player, String text) {
		return Pattern.compile("\\{([^{}]+)\\}").matcher(text).replaceAll(match -> Matcher.quoteReplacement(
				replacers.containsKey(match.group(1)) ? replacers.get(match.group(1)).onPlaceholderReplace(
						new PlaceholderReplaceEvent(player)) : match.group()));
	}
}
