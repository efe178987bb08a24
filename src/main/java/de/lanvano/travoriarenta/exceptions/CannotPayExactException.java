/*
 * Checked exception with no extra state, thrown when emeralds cannot pay exactly.
 */
package de.lanvano.travoriarenta.exceptions;

public class CannotPayExactException extends Exception{
	private static final long serialVersionUID = 1L;
	
}
