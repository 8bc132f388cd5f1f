package org.bukkit;

/** Stand-in for Bukkit's Color: an RGB colour. */
public final class Color {

	private final int red, green, blue;

	private Color(int red, int green, int blue) {
		if ((red | green | blue) < 0 || (red | green | blue) > 255) {
			throw new IllegalArgumentException("Colour components must be 0 to 255");
		}
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public static Color fromRGB(int red, int green, int blue) {
		return new Color(red, green, blue);
	}

	/**
	 * Prints rgb(r, g, b), unlike the Color:[rgb0x...] text of Bukkit's Color.
	 */
	@Override
	public String toString() {
		return "rgb(" + this.red + ", " + this.green + ", " + this.blue + ")";
	}
}
