/*
 * Unchecked exception type with no message or fields of its own.
 */
package de.lanvano.travoriarenta.exceptions;

public class NoValidIDException extends RuntimeException{
	private static final long serialVersionUID = 1L;
}
