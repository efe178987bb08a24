package de.lanvano.travoriarenta;

import de.lanvano.travoriarenta.rents.Owner;
import de.lanvano.travoriarenta.rents.Rentable;
import de.lanvano.travoriarenta.rents.RentableManager;
import de.lanvano.travoriarenta.rents.rentsign.RentSignManager;
import de.lanvano.travoriarenta.room.RoomManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**	This class manages all RentableManagers; loading, saving and updating their RentableObjects*/
public class MainRentManager {
	
	private static MainRentManager instance;
	
	/**Adds the RoomManager and assigns the reference to the SignManager*/
	private MainRentManager() {
		managers.add(RoomManager.getInstance());
		signManager = RentSignManager.getInstance();
	}
	
	public static MainRentManager getInstance() {
		if(instance == null) {
			instance = new MainRentManager();
		}
		return instance;
	}
	
	/**List with Owner references. Must be static, that a reference is returned when an owner is already existing. 
	 * Each owner represents one Minecraft player.*/
	private static LinkedList<Owner> owners = new LinkedList<Owner>();
	
	private static int emeraldToMoneyRatio = -1;
	
	/**	List with RentableManagers. A reference to the originator of all RoomObjects etc.*/
	private LinkedList<RentableManager<?>> managers = new LinkedList<RentableManager<?>>();
	
	/**The SignManager instantiated in the constructor; reference to the SignManager*/
	private RentSignManager signManager;
	
	/**True when a save file exists but could not be read; saveAll then leaves it as it is instead of overwriting it*/
	private boolean savesUnreadable = false, signSavesUnreadable = false;
	
	/**Updates all rentable objects of all added RentableManagers*/
	public void updateAll() {
		for(RentableManager<?> man : managers) {
			man.updateAllRentableObjects();
		}
	}
	
	/**Saves all rentable objects and the signs, but into no save file that loadAll could not read*/
	public void saveAll() {
		if(savesUnreadable) {
			return;
		}
		YamlConfiguration saves = new YamlConfiguration();
		for(RentableManager<?> man : managers) {
			man.addAllConfigurationSections(saves);
		}
		saves.set("nextRentableIndex", Rentable.getNextIndex());
		try {
			saves.save("plugins/LanvanoRentA/saves.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(signSavesUnreadable) {
			return;
		}
		YamlConfiguration signSaves = new YamlConfiguration();
		signManager.save(signSaves);
		try {
			signSaves.save("plugins/LanvanoRentA/signSaves.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**Loads all saves and calls the method to load all objects to the RentableManagers*/
	public void loadAll() {
		YamlConfiguration saves = new YamlConfiguration();
		try {
			saves.load("plugins/LanvanoRentA/saves.yml");
		} catch (FileNotFoundException e1) {
			Bukkit.getLogger().info("No save file for RentableObjects found!");
			return;
		} catch (IOException | InvalidConfigurationException e1) {
			e1.printStackTrace();
			savesUnreadable = true;
			return;
		}
		for(RentableManager<?> man : managers) {
			man.transformAllMySectionsToObjects(saves);
		}
		Rentable.setNextIndex(saves.getInt("nextRentableIndex"));
		
		try {
			saves.load("plugins/LanvanoRentA/signSaves.yml");
		} catch (FileNotFoundException e) {
			Bukkit.getLogger().info("No save file for RentSigns found!");
			return;
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			signSavesUnreadable = true;
			return;
		}
		RentSignManager.getInstance().load(saves);
	}
	
	/**Adds a further RentableManager whose objects are then updated, saved and loaded as well.
	 * @param man	the RentableManager to be added
	 */
	public void addRentableManager(RentableManager<?> man) {
		managers.add(man);
	}
	
	/**
	 * @param player the Player that corresponds to the Owner
	 * @return a reference to the Owner object that corresponds with the Player. If none exists it 
	 * creates one and returns it.
	 */
	public static Owner getOwner(OfflinePlayer player) {
		for(Owner own : owners) {
			if(own.getOfflinePlayer().equals(player)) {
				return own;
			}
		}
		Owner newOwner = new Owner(player);
		owners.add(newOwner);
		return newOwner;
	}
	
	/**
	 * 
	 * @param playerName	The player name of the Player that corresponds to the Owner
	 * @return a reference to the Owner object that corresponds with the player name. If none exists it 
	 * creates one and returns it.
	 */
	public static Owner getOwner(String playerName) {
		return getOwner(Bukkit.getServer().getOfflinePlayer(playerName));
	}

	/**
	 * @return the ratio emerald->money
	 */
	public static int getEmeraldToMoneyRatio() {
		return emeraldToMoneyRatio;
	}

	/**
	 * @param emeraldToMoneyRatio the emeraldToMoneyRatio to set
	 */
	public static void setEmeraldToMoneyRatio(int emeraldToMoneyRatio) {
		MainRentManager.emeraldToMoneyRatio = emeraldToMoneyRatio;
	}
	
	/**
	 * 
	 * @return true if an economy was found (using Vault) and there is a emeraldToMoneyRatio saved. Otherwise false.
	 */
	public static boolean moneyPurchaseEnabled() {
		if(LanvanoRentA.isEconomyFound() && emeraldToMoneyRatio != -1) {
			return true;
		}
		return false;
	}
	
	/**Loops through all managers to find the correct objects
	 * @param index the index of the object
	 * @return the Rentable, or null if no manager has one with that index
	 */
	public Rentable getRentableObject(int index) {
		for(RentableManager<?> man : managers) {
			Rentable rent = man.getRentableObject(index);
			if(rent != null) {
				return rent;
			}
		}
		return null;
	}

}
