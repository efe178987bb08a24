/* Stand-in economy for Vault: a balance a player name; a withdrawal succeeds only while the balance covers it. */
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class StandInEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(String playerName) {
        return balances.getOrDefault(playerName, 0.0);
    }

    public void setBalance(String playerName, double amount) {
        balances.put(playerName, amount);
    }

    @Override
    public boolean has(String playerName, double amount) {
        return getBalance(playerName) >= amount;
    }

    @Override
    public EconomyResponse withdrawPlayer(String playerName, double amount) {
        if (!has(playerName, amount)) {
            return new EconomyResponse(EconomyResponse.ResponseType.FAILURE);
        }
        setBalance(playerName, getBalance(playerName) - amount);
        return new EconomyResponse(EconomyResponse.ResponseType.SUCCESS);
    }
}
