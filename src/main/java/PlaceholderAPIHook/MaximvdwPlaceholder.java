/*
 * Registers two MVdWPlaceholderAPI placeholders named after the lower-cased plugin name. At each
 * replacement, _found asks PresentHandler for the requesting player's claims and _total asks it
 * for the number of presents.
 */
package PlaceholderAPIHook;

import AlvaLor.Main;
import AlvaLor.PresentHandler;
import be.maximvdw.placeholderapi.PlaceholderAPI;

/**
 * MVdWPlaceholderAPI placeholders: {<plugin name>_found} and {<plugin name>_total}.
 */
public class MaximvdwPlaceholder {

	public void load() {
		String identifier = Main.getInstance().getName().toLowerCase();
		PlaceholderAPI.registerPlaceholder(Main.getInstance(), identifier + "_found",
				event -> String.valueOf(PresentHandler.getPresentsFound(event.getPlayer())));
		PlaceholderAPI.registerPlaceholder(Main.getInstance(), identifier + "_total",
				event -> String.valueOf(PresentHandler.getTotalPresents()));
	}
}
