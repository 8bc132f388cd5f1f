package org.bukkit.event.block;

/** Stand-in for Bukkit's Action: what a click was. */
public enum Action {
	RIGHT_CLICK_BLOCK
}
