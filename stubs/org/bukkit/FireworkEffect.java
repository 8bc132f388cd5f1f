package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Bukkit's FireworkEffect: a ball of colours, made through a Builder. */
public final class FireworkEffect {

	private final List<Color> colors = new ArrayList<Color>();

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return "ball " + this.colors;
	}

	public static final class Builder {

		private final FireworkEffect effect = new FireworkEffect();

		public Builder withColor(Color color) {
			this.effect.colors.add(color);
			return this;
		}

		public FireworkEffect build() {
			return this.effect;
		}
	}
}
