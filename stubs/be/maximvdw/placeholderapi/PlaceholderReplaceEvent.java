package be.maximvdw.placeholderapi;

import org.bukkit.entity.Player;

/** Stand-in for MVdWPlaceholderAPI's PlaceholderReplaceEvent: whom a placeholder is for. */
public class PlaceholderReplaceEvent {

	private final Player player;

	public PlaceholderReplaceEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return this.player;
	}
}
