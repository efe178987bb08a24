package de.lanvano.travoriarenta.utility;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Block position on the ground plane of one world
 */
public class Location2D {

	int x;
	int y;
	World world;

	public Location2D(int x, int y, World world){
		this.x = x;
		this.y = y;
		this.world = world;
	}

	/**
	 * Converts a location to the ground plane: its block X is x, its block Z is y
	 * @param loc location
	 * @return 2D location in the same world
	 */
	public static Location2D convertLocationXZTo2D(Location loc){
		return new Location2D(loc.getBlockX(), loc.getBlockZ(), loc.getWorld());
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public World getWorld() {
		return world;
	}
}
