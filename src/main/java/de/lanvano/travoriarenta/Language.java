package de.lanvano.travoriarenta;

/**	Languages the plugin supports for command output text*/
public enum Language {
	DE, EN;
}
