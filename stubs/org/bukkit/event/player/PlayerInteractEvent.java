/*
 * Unlike Bukkit, getAction always gives RIGHT_CLICK_BLOCK, and the event cannot be cancelled.
 */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

/** Stand-in for Bukkit's PlayerInteractEvent, here always a right-click on a block. */
public class PlayerInteractEvent extends PlayerEvent {

	private final Block clickedBlock;
	private final EquipmentSlot hand;

	public PlayerInteractEvent(Player player, Block clickedBlock, EquipmentSlot hand) {
		super(player);
		this.clickedBlock = clickedBlock;
		this.hand = hand;
	}

	public Action getAction() {
		return Action.RIGHT_CLICK_BLOCK;
	}

	public Block getClickedBlock() {
		return this.clickedBlock;
	}

	public EquipmentSlot getHand() {
		return this.hand;
	}
}
