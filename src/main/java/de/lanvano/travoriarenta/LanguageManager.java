/*
 * Keeps one shared record of the main output language and of the languages whose command words are
 * accepted. Changing the main language also pushes it to Messenger, so message getters follow it.
 */
package de.lanvano.travoriarenta;

import java.util.LinkedList;

public class LanguageManager {

	//singleton stuff
	private static LanguageManager instance = new LanguageManager();
	
	/**
	 * The field initializers have already created the list here, so English becomes the main
	 * language and its first command language.
	 */
	private LanguageManager() {
		setMainLanguage(Language.EN);
	}
	
	//functionality
	
	private Language mainLanguage;
	private LinkedList<Language> commandSupportedLanguages = new LinkedList<Language>();
	
	public void addCommandLanguage(Language lang) {
		if(lang == null) {
			throw new IllegalArgumentException();
		}
		// Adding a language that is already listed leaves the list unchanged.
		if(!commandSupportedLanguages.contains(lang)) {
			commandSupportedLanguages.add(lang);
		}
	}
	
	public void removeCommandLanguae(Language lang) {

		commandSupportedLanguages.remove(lang);
	}
	
	public boolean setMainLanguage(Language lang) {
		if(lang == null) {
			// Null is rejected with false here, while addCommandLanguage throws for it.
			return false;
		}
		commandSupportedLanguages.remove(mainLanguage);		//the previous main language is no longer supported for commands
		commandSupportedLanguages.add(lang);
		mainLanguage = lang;
		Messenger.updateLanguage(mainLanguage);
		return true;
	}
	
	public Language getMainLanguage() {
		return mainLanguage;
	}
	
	public static LanguageManager getInstance() {
		return instance;
	}
	
	/**
	 * Callers get the live list, not a copy.
	 */
	public LinkedList<Language> getCommandSupportedLanguages() {
		return commandSupportedLanguages;
	}
	
}
