package org.bukkit.block;

import com.mojang.authlib.GameProfile;

/** Stand-in for a head's state; as on the server, its profile is a field that the API hides. */
public class Skull extends BlockState {

	private GameProfile profile;

	Skull(Block block) {
		super(block);
	}

	@Override
	public boolean update() {
		System.out.println("[world] head at " + this.block.getLocation() + " has textures "
				+ this.profile.getProperties().get("textures").getValue());
		return super.update();
	}
}
