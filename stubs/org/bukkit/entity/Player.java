/*
 * Unlike Bukkit, the UUID is derived from the name, the eye sits at a fixed spot, and sounds are
 * only printed.
 */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/** Stand-in for an online player at the world's spawn; the UUID comes from the name. */
public class Player extends CommandSender implements OfflinePlayer {

	private ItemStack itemInHand;

	public Player(String name) {
		super(name, false);
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + this.getName()).getBytes());
	}

	public ItemStack getItemInHand() {
		return this.itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		this.itemInHand = item;
	}

	public Location getEyeLocation() {
		return new Location(Bukkit.getWorld("world"), 0.5, 65.62, 0.5);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("[sound for " + this.getName() + "] " + sound + " at " + location);
	}
}
