/* Stand-in for Bukkit's Block: a position and a type; CHEST and TRAPPED_CHEST blocks keep an inventory. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private Inventory inventory;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    /**
     * Each chest here gets its own 27-slot inventory, whereas Bukkit joins two adjacent chests
     * into one 54-slot inventory.
     */
    public void setType(Material type) {
        this.type = type;
        if (type != Material.CHEST && type != Material.TRAPPED_CHEST) {
            inventory = null;
        } else if (inventory == null) {
            inventory = new Inventory(27);
        }
    }

    /** @return the block's state, an InventoryHolder for a chest */
    public BlockState getState() {
        return inventory == null ? new BlockState() : new ContainerState();
    }

    private class ContainerState extends BlockState implements InventoryHolder {
        @Override
        public Inventory getInventory() {
            return inventory;
        }
    }
}
