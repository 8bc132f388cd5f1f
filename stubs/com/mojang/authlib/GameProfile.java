package com.mojang.authlib;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.properties.Property;

/** Stand-in for authlib's GameProfile: here only its properties, such as textures. */
public class GameProfile {

	private final Map<String, Property> properties = new HashMap<String, Property>();

	public GameProfile(UUID id, String name) {
	}

	public Map<String, Property> getProperties() {
		return this.properties;
	}
}
