/*
 * Checked exception without message or fields; callers must catch or declare it.
 */
package de.lanvano.travoriarenta.room.exceptions;

public class CollideException extends Exception{

	private static final long serialVersionUID = 1L;

	public CollideException(){
		
	}
	
}
