package com.mojang.authlib.properties;

/** Stand-in for authlib's Property: a named value of a profile. */
public class Property {

	private final String value;

	public Property(String name, String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
}
