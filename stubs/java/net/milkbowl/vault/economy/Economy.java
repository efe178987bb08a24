/* Stand-in for Vault's Economy API (see README: stubs/): balances by player name. */
package net.milkbowl.vault.economy;

public interface Economy {
    boolean has(String playerName, double amount);

    EconomyResponse withdrawPlayer(String playerName, double amount);
}
