/*
 * Tests Owner payments from a player's emerald inventory, Room price proration and expiry, and
 * RentSignManager lookups by block. Each test gets a new online player named payer wrapped in an
 * Owner. give fills that player's inventory and left sums what remains of one material.
 */
package de.lanvano.travoriarenta.rents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanvano.travoriarenta.exceptions.CannotPayExactException;
import de.lanvano.travoriarenta.rents.rentsign.RentSign;
import de.lanvano.travoriarenta.rents.rentsign.RentSignManager;
import de.lanvano.travoriarenta.utility.DurationCalculator;

import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

/** Paying with emerald blocks and emeralds, prorated prices, the end of a rent and the signs of rents. */
class RentsTest {
    private final Player player = new Player("payer", Collections.<String>emptySet());
    private final Owner owner = new Owner(player);
    private final PlayerInventory inventory = player.getInventory();

    RentsTest() {
        player.setOnline(true);
    }

    private void give(int blocks, int emeralds) {
        inventory.addItem(new ItemStack(Material.EMERALD_BLOCK, blocks));
        inventory.addItem(new ItemStack(Material.EMERALD, emeralds));
    }

    private int left(Material type) {
        int amount = 0;
        for (ItemStack stack : inventory.all(type).values()) {
            amount += stack.getAmount();
        }
        return amount;
    }

    @Test
    void blocksPayExactly() throws Exception {
        give(3, 0);
        // 3 blocks pay 18 as two blocks of 9 emeralds each, so one is left.
        assertTrue(owner.canPay(18));
        owner.pay(18);
        assertEquals(1, left(Material.EMERALD_BLOCK));
    }

    @Test
    void blocksThatWouldNeedChangeThrow() {
        give(3, 1);
        // The 28 held is enough, but 2 blocks and the emerald make 19 and 3 blocks make 27. 20
        // can't be paid without change, so canPay throws rather than returning.
        assertThrows(CannotPayExactException.class, () -> owner.canPay(20));
    }

    @Test
    void blocksAndEmeraldsPayTogether() throws Exception {
        give(3, 2);
        // 2 blocks and 2 emeralds make exactly 20.
        assertTrue(owner.canPay(20));
        owner.pay(20);
        assertEquals(1, left(Material.EMERALD_BLOCK));
        assertEquals(0, left(Material.EMERALD));
    }

    @Test
    void tooLittleCannotPay() throws Exception {
        give(1, 4);
        // 1 block and 4 emeralds make 13, below 14: a plain false, no exception.
        assertFalse(owner.canPay(14));
    }

    private Room room() {
        World world = new World("world");
        // Price 10 for the box from (0, 0, 0) to (4, 3, 4).
        return new Room(new Location(world, 0, 0, 0), new Location(world, 4, 3, 4), 10);
    }

    @Test
    void thePriceIsProratedOverThePeriod() {
        Room room = room();
        // 1 day 12 hours gives 15 at 10 a day; one hour would be about 0.42 and comes out 0.
        assertEquals(15, room.getPriceForDuration(DurationCalculator.getDurationInMillis(0, 1, 12, 0)));
        assertEquals(0, room.getPriceForDuration(DurationCalculator.getDurationInMillis(0, 0, 1, 0)));
    }

    @Test
    void aRentExpiresOnlyAfterItsEnd() throws Exception {
        Room running = room();
        running.rent(owner, 60000);
        running.update();
        assertTrue(running.isRented());
        Room over = room();
        // A one-millisecond rent, then 20 ms of sleep, so its end has passed before update.
        over.rent(owner, 1);
        Thread.sleep(20);
        over.update();
        assertFalse(over.isRented());
    }

    @Test
    void signsAtTheSameSpotOfTwoWorldsStayApart() {
        Room flat = room();
        Block here = new World("world").getBlockAt(6, 1, 0);
        Block there = new World("world_nether").getBlockAt(6, 1, 0);
        RentSignManager.getInstance().addRentSign(new RentSign(here, flat));
        RentSignManager.getInstance().addRentSign(new RentSign(there, room()));
        // The same block coordinates in two worlds make two signs: looking up the one in world
        // still gives flat.
        assertSame(flat, RentSignManager.getInstance().getRentSign(here).getRentableObject());
    }
}
