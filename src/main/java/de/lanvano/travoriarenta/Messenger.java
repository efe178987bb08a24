/*
 * Holds the message getters that subclasses share. The current language is kept in a static field
 * that LanguageManager sets through updateLanguage, so a change reaches every Messenger at once.
 * Each getter starts with a colour code, appends the text for that language and returns it. A
 * placeholder name in angle brackets is returned when the language has no case.
 */
package de.lanvano.travoriarenta;

import org.bukkit.ChatColor;

/**	Base class used by other classes to get the correct message in the correct language (as saved in the language field)*/
public abstract class Messenger {
	
	/**
	 * This must be set before any getter runs, because a switch on a null enum throws
	 * NullPointerException. Constructing LanguageManager sets it.
	 */
	protected static Language language;
	
	/**
	 * Each getter overwrites this instance field, so a returned string is only the latest result.
	 */
	protected String returnString;
	protected String[] returnStrings;
	
	/**
	 * Update the messenger language
	 * @param lang	new language
	 */
	public static void updateLanguage(Language lang) {
		language = lang;
	}
	
	protected ChatColor headlineBackColor = ChatColor.GOLD;
	protected ChatColor headlineFrontColor = ChatColor.YELLOW;
	protected ChatColor standardTextColor = ChatColor.GRAY;
	protected ChatColor commandColor = ChatColor.AQUA;
	protected ChatColor explainColor = ChatColor.DARK_AQUA;
	protected ChatColor errorColor = ChatColor.RED;
	protected ChatColor warningColor = ChatColor.YELLOW;
	protected ChatColor underline = ChatColor.UNDERLINE;
	
	
	public String getOnlyPlayers() {
		returnString = "" + errorColor;
		// Only DE and EN exist, so the default branch is reached only by an enum constant without
		// a case here.
		switch (language) {
		case DE:
			returnString += "Nur Spieler können dieses Kommando ausführen.";
			break;
		case EN:
			returnString += "Only players may execute that command!";
			break;
		default:
			// The placeholder replaces the colour prefix and is not appended to it.
			returnString = "<OnlyPlayers>";
			break;
		}
		return returnString;
	}
	
	/**
	 * 
	 * @return string for the current language
	 */
	public String getAlreadyRented() {
		returnString = "" + warningColor;
		switch (language) {
		case DE:
			returnString += "Dieses Objekt ist schon gemietet!";
			break;
		case EN:
			returnString += "This object is already rented!";
			break;
		default:
			returnString = "<AlreadyRented>";
			break;
		}
		return returnString;
	}
	
	/**
	 * 
	 * @return string for the current language
	 */
	public String getNotEnoughMoney() {
		returnString = "" + warningColor;
		switch (language) {
		case DE:
			returnString += "Du hast nicht genug Geld um das zu bezahlen!";
			break;
		case EN:
			returnString += "You do not have enough money to pay that!";
			break;
		default:
			returnString = "<NotEnoughmoney>";
			break;
		}
		return returnString;
	}
	
	/**
	 * 
	 * @return string for the current language
	 */
	public String getNotExactMoney() {
		returnString = "" + warningColor;
		switch (language) {
		case DE:
			returnString += "Du kannst es nicht genau bezahlen mit Smaragden. Splitte einen deiner Emeraldblöcke auf.";
			break;
		case EN:
			returnString += "You cannot pay exactly with emeralds. Split up one of your emerald blocks.";
			break;
		default:
			// Unlike the other getters, this default yields an empty string rather than a
			// placeholder.
			returnString = "";
			break;
		}
		return returnString;
	}
	
	
	/**
	 * 
	 * @return string for the current language
	 */
	public String getCommandError() {
		// The string is built in one assignment per case, so no separate prefix step is needed.
		switch (language) {
		case DE:
			returnString = errorColor + "Das Kommando exisitert nicht oder du hast nicht die Berechtigung dazu!";
			break;
		case EN:
			returnString = errorColor + "That command does not exist or you do not have the permission to use it!";
			break;
		default:
			returnString = "<CommandError>";
			break;
		}
		return returnString;
	}
	
}
