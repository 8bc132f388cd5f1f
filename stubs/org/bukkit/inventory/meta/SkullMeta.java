package org.bukkit.inventory.meta;

/** Stand-in for a head item's meta. */
public class SkullMeta extends ItemMeta {
}
