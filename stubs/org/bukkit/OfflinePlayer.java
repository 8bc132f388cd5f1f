package org.bukkit;

/** Stand-in for Bukkit's OfflinePlayer: a player the server has seen. */
public interface OfflinePlayer {

	String getName();
}
