package org.bukkit;

/** Stand-in for Bukkit's Sound: those that the plug-in's defaults name. */
public enum Sound {
	BLOCK_ANVIL_HIT, BLOCK_ANVIL_USE
}
