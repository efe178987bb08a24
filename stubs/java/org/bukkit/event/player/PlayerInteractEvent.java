/* Stand-in for Bukkit's PlayerInteractEvent: a click on a block, with the item in the player's hand. */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event {
    private final Action action;
    private final ItemStack item;

    /**
     * Takes no block face, and cancelling sets one flag rather than Bukkit's separate block and
     * item results.
     */
    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clickedBlock) {
        super(player, clickedBlock);
        this.action = action;
        this.item = item;
    }

    public Action getAction() {
        return action;
    }

    public Block getClickedBlock() {
        return getBlock();
    }

    public boolean hasBlock() {
        return getBlock() != null;
    }

    public ItemStack getItem() {
        return item;
    }

    public boolean hasItem() {
        return item != null;
    }
}
