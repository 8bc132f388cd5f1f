/*
 * Unlike Bukkit, getLore returns the stored list itself, not a copy.
 */
package org.bukkit.inventory.meta;

import java.util.List;

/** Stand-in for Bukkit's ItemMeta: a display name and lore. */
public class ItemMeta {

	private String displayName;
	private List<String> lore;

	public boolean hasDisplayName() {
		return this.displayName != null;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public List<String> getLore() {
		return this.lore;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}
}
