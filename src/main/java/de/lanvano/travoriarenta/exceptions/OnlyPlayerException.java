/*
 * Checked exception type with no message or fields of its own.
 */
package de.lanvano.travoriarenta.exceptions;

public class OnlyPlayerException extends Exception{
	private static final long serialVersionUID = 1L;
}
