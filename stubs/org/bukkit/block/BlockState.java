package org.bukkit.block;

/** Stand-in for Bukkit's BlockState: what a block holds beside its type. */
public class BlockState {

	protected final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public boolean update() {
		this.block.state = this;
		return true;
	}
}
