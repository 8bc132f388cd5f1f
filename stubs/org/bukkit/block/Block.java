package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in for a Bukkit block: its type, and the state that update() last wrote to it. */
public class Block {

	private final Location location;
	private Material type = Material.AIR;
	BlockState state;

	public Block(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return this.location.getWorld();
	}

	public int getX() {
		return this.location.getBlockX();
	}

	public int getY() {
		return this.location.getBlockY();
	}

	public int getZ() {
		return this.location.getBlockZ();
	}

	public Location getLocation() {
		return this.location;
	}

	public Material getType() {
		return this.type;
	}

	public void setType(Material type) {
		this.type = type;
		this.state = null;
	}

	/**
	 * A head with no update gets a fresh Skull and other types give null, where Bukkit always
	 * returns a state.
	 */
	public BlockState getState() {
		if (this.state == null && this.type.name().startsWith("PLAYER")) {
			return new Skull(this);
		}
		return this.state;
	}
}
