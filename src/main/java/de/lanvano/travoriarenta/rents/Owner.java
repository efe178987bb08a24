/*
 * Represents a player who rents objects, keeping the list of Rentables they currently hold and
 * handling payment checks and payment. Rentable.rent adds itself through rentObject, and
 * Rentable's expiry removes itself through rentExpired, so the list mirrors the objects whose
 * owner field points here. Payment can come from an economy account through Vault, priced as
 * emeralds times the emerald-to-money ratio, or from emeralds and emerald blocks in the online
 * player's inventory. canPay tests money first and emeralds second, as pay withdraws money
 * first and falls back to emeralds, so pay relies on a successful canPay beforehand.
 */
package de.lanvano.travoriarenta.rents;

import de.lanvano.travoriarenta.MainRentManager;
import de.lanvano.travoriarenta.LanvanoRentA;
import de.lanvano.travoriarenta.exceptions.CannotPayExactException;

import java.util.Collection;
import java.util.LinkedList;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Owner {
    /**
     * Never null once constructed, because the constructor goes through setOfflinePlayer, which
     * rejects null.
     */
    OfflinePlayer player;
    /**
     * Objects currently rented; duplicates are not prevented, and rentExpired removes only the
     * first entry that equals the given object.
     */
    LinkedList<Rentable> rentedObjects = new LinkedList<>();

    /**
     * Creates a new Owner instance
     *
     * @param player the according OfflinePlayer
     */
    public Owner(OfflinePlayer player) {
        setOfflinePlayer(player);
    }

    /**
     * Returns the Owner's player.
     *
     * @return The OfflinePlayer of this Owner.
     */
    public OfflinePlayer getOfflinePlayer() {
        return player;
    }

    /**
     * Sets the Owner's player.
     *
     * @param player A new OfflinePlayer instance with the according player.
     */
    public void setOfflinePlayer(OfflinePlayer player) {
        if (player == null){
            throw new IllegalArgumentException();
        }
        this.player = player;
    }

    /**
     * Adds a new Rentable object to the rentedObjects list.
     *
     * @param object Object to add.
     */
    public void rentObject(Rentable object) {
        if (object == null){
            throw new IllegalArgumentException();
        }
        rentedObjects.add(object);
    }

    /**
     * Removes object from list since its rent expired.
     *
     * @param object The object that is to be removed.
     */
    public void rentExpired(Rentable object) {
        if (object == null){
            throw new IllegalArgumentException();
        }
        rentedObjects.remove(object);
    }

    /**
     * Returns the players name.
     *
     * @return The players name in a String.
     */
    public String getName() {
        return player.getName();
    }

    /**
     * Returns if the player has enough resources to pay a specific price.
     *
     * @param priceForDuration The price to check for.
     * @return true if the Owner can pay for a certain price, false otherwise.
     */
    public boolean canPay(int priceForDuration) throws CannotPayExactException {
        // The money check runs first; only when it fails can the emerald check throw
        // CannotPayExactException to the caller.
        if (canPayWithMoney(priceForDuration) || canPayWithEmeralds(priceForDuration))
            return true;
        else
            return false;
    }

    /**
     * Returns if the player has enough emeralds to pay a specific price.
     *
     * @param priceForDuration Emeralds to check for.
     * @return true if the Owner can pay for a certain price with emeralds, false otherwise.
     */
    private boolean canPayWithEmeralds(int priceForDuration) throws CannotPayExactException {
        // getPlayer() gives null for a player who is not online, so this check needs the player
        // online to read the live inventory.
        PlayerInventory inv = player.getPlayer().getInventory();
        Collection<? extends ItemStack> emeralds = inv.all(Material.EMERALD).values();

        Collection<? extends ItemStack> emeraldBlocks = inv.all(Material.EMERALD_BLOCK).values();
        int amountEmeralds = 0;
        // Adds whole block stacks at 9 emeralds per block until the total reaches the price, so it
        // can overshoot by up to a full stack.
        for (ItemStack stack : emeraldBlocks) {
            if (amountEmeralds >= priceForDuration)
                break;
            amountEmeralds = amountEmeralds + (stack.getAmount() * 9);
        }
        // Strictly greater: when blocks alone match the price exactly, enoughBlocks stays false,
        // the back-off loop does nothing and the method returns true.
        boolean enoughBlocks = amountEmeralds > priceForDuration;

        // Backs off one block at a time until the block value no longer exceeds the price, leaving
        // it equal to the price or less than 9 below it. Example: price 20 with a stack of 3
        // blocks gives 27, then 18.
        while (amountEmeralds > priceForDuration)
            amountEmeralds -= 9;

        for (ItemStack stack : emeralds) {
            amountEmeralds += stack.getAmount();
        }

        // Blocks would cover the price, but loose emeralds cannot fill the gap left after backing
        // off, so paying would need a block broken into change. Continuing the example, 18 plus 1
        // loose emerald is 19 < 20 and throws; with 2 loose emeralds it returns true.
        if (enoughBlocks && amountEmeralds < priceForDuration)
            throw new CannotPayExactException();

        return amountEmeralds >= priceForDuration;
    }

    /**
     * Returns if the player has enough in-game money to pay a specific price.
     *
     * @param emeraldPrice Emeralds to check for.
     * @return true if the Owner can pay for a certain price with money, false otherwise.
     */
    private boolean canPayWithMoney(int emeraldPrice) {
        // A ratio of -1 disables money payment, just as a missing economy does.
        if (!LanvanoRentA.isEconomyFound() || MainRentManager.getEmeraldToMoneyRatio() == -1)
            return false;

        Economy eco = LanvanoRentA.getEconomy();
        // Example: a price of 5 emeralds with a ratio of 10 checks the account for 50.
        int moneyPrice = emeraldPrice * MainRentManager.getEmeraldToMoneyRatio();
        if (eco.has(this.getName(), moneyPrice)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pays the certain price if possible.
     *
     * @param emeraldPrice The price to pay.
     */
    public void pay(int emeraldPrice) {
        // Money is tried first; emeralds are taken only when the economy is missing, the ratio is
        // -1, or the withdrawal fails.
        if (!payWithMoney(emeraldPrice))
            payWithEmerald(emeraldPrice);
    }

    /**
     * Pays an emerald rent.
     *
     * @param emeraldPrice amount of emeralds to pay.
     */
    private void payWithEmerald(int emeraldPrice) {
        // Assumes the inventory holds enough, as canPay checks; nothing here verifies the amount
        // or reports a shortfall.
        PlayerInventory inv = player.getPlayer().getInventory();
        Collection<? extends ItemStack> emeralds = inv.all(Material.EMERALD).values();
        Collection<? extends ItemStack> emeraldBlocks = inv.all(Material.EMERALD_BLOCK).values();
        int amountEmeralds = 0;

        // Takes single blocks only while another whole block still fits under the price, so no
        // block is ever broken into change. Example: price 20 with a stack of 3 blocks takes two
        // blocks (18) and leaves one.
        for (ItemStack stack : emeraldBlocks) {
            while (amountEmeralds <= emeraldPrice - 9) {
                amountEmeralds += 9;
                // On a stack's last block, the block is removed by clearing the first slot that
                // holds emerald blocks rather than setting the amount to zero.
                if (stack.getAmount() <= 1) {
                    inv.clear(inv.first(Material.EMERALD_BLOCK));
                    break;
                }
                stack.setAmount(stack.getAmount() - 1);
            }
            if (amountEmeralds > emeraldPrice - 9)
                break;
        }

        // Takes loose emeralds one at a time to cover the rest; for price 20 after 18 from blocks,
        // two emeralds are taken.
        for (ItemStack stack : emeralds) {
            while (amountEmeralds < emeraldPrice) {
                if (stack.getAmount() > 1) {
                    stack.setAmount(stack.getAmount() - 1);
                    amountEmeralds++;
                    continue;
                } else {
                    // On a stack's last emerald, the first emerald slot is cleared, the emerald is
                    // counted, and the loop moves on to the next stack.
                    inv.clear(inv.first(Material.EMERALD));
                    amountEmeralds++;
                    // this stack is used up, go on with the next one
                    break;
                }
            }

            if (amountEmeralds == emeraldPrice)
                break;
        }
    }

    /**
     * Pays if possible a rent with money.
     *
     * @param emeraldPrice max. rent price in emeralds.
     * @return true is rent is payed, false otherwise.
     */
    private boolean payWithMoney(int emeraldPrice) {
        if (!LanvanoRentA.isEconomyFound() || MainRentManager.getEmeraldToMoneyRatio() == -1)
            return false;

        Economy eco = LanvanoRentA.getEconomy();
        int moneyPrice = emeraldPrice * MainRentManager.getEmeraldToMoneyRatio();

        // Only a SUCCESS response counts as paid; any other response makes pay fall back to
        // emeralds.
        if (eco.withdrawPlayer(this.getName(), moneyPrice).type == EconomyResponse.ResponseType.SUCCESS)
            return true;
        else
            return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash and equality cover both the player and the current rented list. The list changes
        // with rentObject and rentExpired, so an Owner's hash changes too, and two Owners of the
        // same player with different rentals are unequal.
        result = prime * result + ((player == null) ? 0 : player.hashCode());
        result = prime * result + ((rentedObjects == null) ? 0 : rentedObjects.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Owner))
            return false;
        Owner other = (Owner) obj;
        if (player == null) {
            if (other.player != null)
                return false;
        } else if (!player.equals(other.player))
            return false;
        if (rentedObjects == null) {
            if (other.rentedObjects != null)
                return false;
        } else if (!rentedObjects.equals(other.rentedObjects))
            return false;
        return true;
    }

}
