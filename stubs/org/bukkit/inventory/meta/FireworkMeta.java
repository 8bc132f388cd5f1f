/*
 * Unlike Bukkit, getEffects returns the live, changeable list.
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

/** Stand-in for a firework's meta: its effects. */
public class FireworkMeta extends ItemMeta {

	private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();

	public void addEffect(FireworkEffect effect) {
		this.effects.add(effect);
	}

	public List<FireworkEffect> getEffects() {
		return this.effects;
	}
}
