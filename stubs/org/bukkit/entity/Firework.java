/*
 * Holds a firework's meta; unlike Bukkit, setting it also prints the effects.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

/** Stand-in for a firework rocket. */
public class Firework {

	private final Location location;
	private FireworkMeta meta = new FireworkMeta();

	public Firework(Location location) {
		this.location = location;
	}

	public FireworkMeta getFireworkMeta() {
		return this.meta;
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
		System.out.println("[world] the firework at " + this.location + " has the effects " + meta.getEffects());
	}
}
