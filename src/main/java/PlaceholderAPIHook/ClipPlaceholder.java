/*
 * Answers PlaceholderAPI requests under the lower-cased plugin name, for example
 * %christmaspresents_found%. "found" gives the player's claim count and "total" gives the number
 * of presents, both asked of PresentHandler at each request. Any other parameter returns null.
 * load must be called for register to add the expansion.
 */
package PlaceholderAPIHook;

import org.bukkit.entity.Player;

import AlvaLor.Main;
import AlvaLor.PresentHandler;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

/**
 * PlaceholderAPI expansion: %<plugin name>_found% and %<plugin name>_total%.
 */
public class ClipPlaceholder extends PlaceholderExpansion {

	public void load() {
		this.register();
	}

	@Override
	public String getIdentifier() {
		return Main.getInstance().getName().toLowerCase();
	}

	@Override
	public String getAuthor() {
		return "AlvaLor";
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	@Override
	public String onPlaceholderRequest(Player player, String identifier) {
		if (identifier.equals("found")) {
			return String.valueOf(PresentHandler.getPresentsFound(player));
		}
		if (identifier.equals("total")) {
			return String.valueOf(PresentHandler.getTotalPresents());
		}
		return null;
	}
}
