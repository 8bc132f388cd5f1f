package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

/** Stand-in for Bukkit's Location: a point in a world. */
public class Location {

	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return this.world;
	}

	public int getBlockX() {
		return (int) Math.floor(this.x);
	}

	public int getBlockY() {
		return (int) Math.floor(this.y);
	}

	public int getBlockZ() {
		return (int) Math.floor(this.z);
	}

	public Block getBlock() {
		return this.world.getBlockAt(this.getBlockX(), this.getBlockY(), this.getBlockZ());
	}

	/**
	 * Needs the same World object and coordinates; this stub has no yaw or pitch, both of which
	 * Bukkit's equals also compares.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == this.getClass() && ((Location) obj).world == this.world
				&& obj.toString().equals(this.toString());
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.world, this.x, this.y, this.z);
	}

	@Override
	public String toString() {
		return this.world.getName() + " " + this.x + " " + this.y + " " + this.z;
	}
}
