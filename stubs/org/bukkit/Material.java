package org.bukkit;

/** Stand-in for Bukkit's Material as of 1.13: what the console uses. */
public enum Material {
	AIR, PLAYER_HEAD, PLAYER_WALL_HEAD, LEGACY_SKULL
}
