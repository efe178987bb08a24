/* Stand-in for Bukkit's Inventory: slots of live item stacks. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    /** @return the stacks of that material by slot */
    public HashMap<Integer, ItemStack> all(Material type) {
        HashMap<Integer, ItemStack> found = new HashMap<>();
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null && slots[slot].getType() == type) {
                found.put(slot, slots[slot]);
            }
        }
        return found;
    }

    /** @return the first slot with that material, or -1 */
    public int first(Material type) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null && slots[slot].getType() == type) {
                return slot;
            }
        }
        return -1;
    }

    public void clear(int slot) {
        slots[slot] = null;
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    /** Puts the stack into the first free slot. */
    public void addItem(ItemStack stack) {
        int free = Arrays.asList(slots).indexOf(null);
        if (free >= 0) {
            slots[free] = stack;
        }
    }

    public ItemStack[] getContents() {
        return slots;
    }
}
