/*
 * Keeps each player's room-corner selection: two corner locations and an on/off flag, in maps
 * keyed by the Player object, behind one shared instance created when the class loads. The
 * position getters throw NoSuchElementException when nothing is stored, so callers should check
 * hasPosition1For or hasBothPositionsFor first, while the flag simply reads false until set. No
 * method here removes an entry, and adding again overwrites the earlier location.
 */
package de.lanvano.travoriarenta.room;

import java.util.HashMap;
import java.util.NoSuchElementException;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class RoomPositionSetter {

	private HashMap<Player, Location> position1 = new HashMap<Player, Location>();
	private HashMap<Player, Location> position2 = new HashMap<Player, Location>();
	/**
	 * An absent entry counts as false in both the getter and the toggle.
	 */
	private HashMap<Player, Boolean> positionSetting = new HashMap<Player, Boolean>();
	
	private static RoomPositionSetter instance = new RoomPositionSetter();
	
	/**
	 * The private constructor leaves getInstance as the only way to reach the maps.
	 */
	private RoomPositionSetter(){}
	
	public Location getPosition1(Player p){
		if (!position1.containsKey(p)) {
			throw new NoSuchElementException("There is no element for the player " + p.getName());
		}
		return position1.get(p);
	}
	
	public Location getPosition2(Player p){
		if (!position2.containsKey(p)) {
			throw new NoSuchElementException("There is no element for the player " + p.getName());
		}
		return position2.get(p);
	}
	
	public boolean getPositionSetting(Player p){		
		if (!positionSetting.containsKey(p)) {
			return false;
		}
		return positionSetting.get(p);
	}
	
	public void setPositionSetting(Player p, boolean b){
		positionSetting.put(p, b);
	}
	
	/**
	 * On first use the absent flag becomes true, so the first toggle switches the setting on; the
	 * new value is returned.
	 */
	public boolean togglePositionSetting(Player p){
		if (positionSetting.containsKey(p)) {
			positionSetting.put(p, !positionSetting.get(p));
		}else {
			positionSetting.put(p, true);
		}
		return positionSetting.get(p);
	}
	
	public boolean hasPosition1For(Player p){
		return position1.containsKey(p);
	}
	
	public boolean hasPosition2For(Player p){
		return position2.containsKey(p);
	}
	
	public boolean hasBothPositionsFor(Player p){
		return hasPosition1For(p) && hasPosition2For(p);
	}
	
	public void addPosition1(Player p, Location l){
		position1.put(p, l);
	}

	public void addPosition2(Player p, Location l){
		position2.put(p, l);
	}
	
	public static RoomPositionSetter getInstance(){
		return instance;
	}
}
