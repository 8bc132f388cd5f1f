/*
 * Unlike Bukkit, getItemMeta returns the stored meta itself, not a copy.
 */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/** Stand-in for Bukkit's ItemStack: a type and, once set, its meta. */
public class ItemStack {

	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return this.type;
	}

	public boolean hasItemMeta() {
		return this.meta != null;
	}

	public ItemMeta getItemMeta() {
		return this.meta != null ? this.meta : this.type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}
}
