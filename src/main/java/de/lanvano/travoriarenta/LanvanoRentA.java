/*
 * Starts the plugin: it looks up a Vault economy, registers the command executors and event
 * listeners, and reads the config into LanguageManager, Rentable and MainRentManager. Saved
 * rentables are then loaded, and a repeating task updates them. It also answers the travRentA
 * command with plugin info, sign setup help, or details of one rentable by index. On disable, the
 * task is cancelled before a last update and save.
 */
package de.lanvano.travoriarenta;

import de.lanvano.travoriarenta.rents.Rentable;
import de.lanvano.travoriarenta.rents.rentsign.RentSignEventListenerAndExecutor;
import de.lanvano.travoriarenta.room.RoomEventListener;
import de.lanvano.travoriarenta.room.RoomExecutor;
import de.lanvano.travoriarenta.utility.DurationCalculator;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class LanvanoRentA extends JavaPlugin implements CommandExecutor{
	
	private static Economy economy = null;		//not null if vault is installed and economy found
	private static boolean economyFound = false;
	
	private static Logger logger;		

    @Override
    public void onEnable() {
    	logger = getLogger();
    	try{                                           
    	// setupEconomy refers to Vault types, so without Vault this throws NoClassDefFoundError;
    	// economyFound then stays false.
    	economyFound = setupEconomy();
    	if(!economyFound) getLogger().info("No economy found (using vault)");
    	} catch(NoClassDefFoundError e) {
    		getLogger().info("Vault not found.");
    	}
    	// One object handles the rent command and the sign events, so both registrations share its
    	// state.
    	RentSignEventListenerAndExecutor signListAndExe = new RentSignEventListenerAndExecutor();
    	getCommand("travRentA").setExecutor(this);
    	getCommand("rentARoom").setExecutor(new RoomExecutor());
    	getCommand("rent").setExecutor(signListAndExe);
    	getServer().getPluginManager().registerEvents(new RoomEventListener(), this);
    	getServer().getPluginManager().registerEvents(signListAndExe, this);
    	// The config runs before loading, so the standard period and languages are set before
    	// saved objects are read back.
    	readConfig();
    	manager = MainRentManager.getInstance();
    	manager.loadAll();
    	// The task starts with no delay and repeats every updatePeriod ticks, a value that
    	// readConfig has already replaced with the config value.
    	updateTask = new RentableUpdater().runTaskTimer(this, 0, updatePeriod);
    }

    private MainRentManager manager;
    private BukkitTask updateTask;
    private long updatePeriod = 20;
    
    private void readConfig() {
    	saveDefaultConfig();
    	LinkedList<Language> langs = transformToLanguageList(getConfig().getStringList("language"));
    	// With no valid name, English is used. Otherwise the first valid name becomes the main
    	// language.
    	if(langs.size() == 0) {
    		LanguageManager.getInstance().setMainLanguage(Language.EN);
    		getLogger().info("No language found. Using english!");
    	} else {
    		LanguageManager.getInstance().setMainLanguage(langs.removeFirst());
    	}
    	// The remaining names are accepted as extra command languages. For example, [DE, EN] makes
    	// DE the main language and also accepts English command words.
    	for(Language lang : langs) {
    		LanguageManager.getInstance().addCommandLanguage(lang);
    	}
    	String period = getConfig().getString("standardPeriod");
    	StringTokenizer tokenizer = new StringTokenizer(period, ":");
    	// Exactly four colon-separated fields are required. For example, "0:1:12:0" gives 0
    	// months, 1 day, 12 hours and 0 minutes.
    	if(tokenizer.countTokens() != 4) {
    		// 86400000 ms is 24 × 60 × 60 × 1000, one day.
    		Rentable.setPeriod(86400000);
    		getLogger().info("standardPeriod not valid, using 1 day.");
    	} else {
    		try {
	    		long[] standard = new long[4];
	    		for(int i = 0; i < 4; i++) {
	    			standard[i] = Long.parseLong(tokenizer.nextToken());
	    		}
	    		//format: months(30 days):days:hours:minutes
	    		Rentable.setPeriod(DurationCalculator.getDurationInMillis(standard[0], standard[1], standard[2], standard[3]));
    		} catch(NumberFormatException e) {
    			Rentable.setPeriod(86400000);
        		getLogger().info("standardPeriod not valid, using 1 day.");
    		}
    	}
    	
    	// A missing key makes getLong return 0.
    	updatePeriod = getConfig().getLong("updatePeriod");
    	MainRentManager.setEmeraldToMoneyRatio(getConfig().getInt("emeraldToMoneyRation"));
    }
    
    private LinkedList<Language> transformToLanguageList(List<String> stringList) {
		LinkedList<Language> languageList = new LinkedList<Language>();
		for(String s : stringList) {
			try{
				// valueOf matches the exact constant name, so "en" throws and is skipped by the
				// empty catch. Repeated names are added once.
				if(!languageList.contains(Language.valueOf(s))) {
					languageList.add(Language.valueOf(s));
				} 
			} catch(IllegalArgumentException e) {};
		}
		return languageList;
	}

	@Override
    public void onDisable() {
    	// The timer stops first, so no scheduled update runs between the final update and the
    	// save.
    	updateTask.cancel();
    	manager.updateAll();
    	manager.saveAll();
    }
    
    private boolean setupEconomy() {
    	// A null registration leaves economy null, so the method returns false.
    	RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
    	if (economyProvider != null) {
    		economy = economyProvider.getProvider();
    	}
    	if(economy != null) return true;
    	return false;
    }

	@Override		//commandExecutor main
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(args.length == 0) {
    		sendPluginInfo(sender);
    		return true;
    	}
		// A subcommand word counts only if its language is among the command-supported languages.
		// "signs" needs English, "schilder" needs German.
		if((LanguageManager.getInstance().getCommandSupportedLanguages().contains(Language.EN) && args[0].equalsIgnoreCase("signs"))
				|| LanguageManager.getInstance().getCommandSupportedLanguages().contains(Language.DE) && args[0].equalsIgnoreCase("schilder")) {
			String[] signHelp = new String[4];
			signHelp[0] = ChatColor.UNDERLINE + "How to setup a sign";
			signHelp[1] = "Line 1: 'travRentA'";
			signHelp[2] = "Line 2: <ID of the object>";
			signHelp[3] = "Line 3: <Optional name for the object. Will replace the first line on the finished sign>";
			sender.sendMessage(signHelp);
			return true;
		}
		// The word "info" is the same in both languages, so it works whenever either language is
		// supported.
		if((LanguageManager.getInstance().getCommandSupportedLanguages().contains(Language.EN) && args[0].equalsIgnoreCase("info"))
				|| LanguageManager.getInstance().getCommandSupportedLanguages().contains(Language.DE) && args[0].equalsIgnoreCase("info")) {
			if(args.length < 2) {
	    		sender.sendMessage(ChatColor.GRAY + "/lanvanoRentA info <index (Integer)>");
	    		return true;
	    	}
			Rentable object;
			try {
				// For example, "info 3" parses to 3 and asks each RentableManager in turn for
				// index 3.
				object = manager.getRentableObject(Integer.parseInt(args[1]));
			} catch(NumberFormatException e) {
				sender.sendMessage(ChatColor.GRAY + "/lanvanoRentA info <index (Integer)>");
	    		return true;			
			}
			// Null means no manager holds that index.
			if(object == null) {
				sender.sendMessage(ChatColor.YELLOW + "There is no rentable object with the given index.");
				return true;
			}
			sender.sendMessage(getRentableInfo(object));
			return true;
		}
		// Any unrecognized first argument falls back to the plugin info.
		sendPluginInfo(sender);
    	return true;
	}
	
	private String[] getRentableInfo(Rentable object) {
		return object.getObjectInfo();
	}

	private void sendPluginInfo(CommandSender sender) {
		String[] msg = new String[4];
		msg[0] = ChatColor.GOLD + "------- " + ChatColor.YELLOW + "Lanvano rent a" + ChatColor.GOLD + " -------";
		msg[1] = ChatColor.GRAY + "Subcommands: /rentARoom";
		msg[2] = ChatColor.GRAY + "Author: ExampleDev";
		msg[3] = ChatColor.GRAY + "Version: 1.1.2_stable";
		sender.sendMessage(msg);
	}

	public static Economy getEconomy() {
		return economy;
	}

	/**
	 * @return whether an economy was found
	 */
	public static boolean isEconomyFound() {
		return economyFound;
	}

	/**
	 * @return the logger
	 */
	public static Logger getPluginLogger() {
		return logger;
	}
}
