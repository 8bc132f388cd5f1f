package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Firework;

/** Stand-in for a Bukkit world: its blocks, kept per coordinate. */
public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return this.blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(new Location(this, x, y, z)));
	}

	/** Only fireworks are spawned here. */
	public <T> T spawn(Location location, Class<T> clazz) {
		System.out.println("[world] a firework is spawned at " + location);
		return clazz.cast(new Firework(location));
	}
}
