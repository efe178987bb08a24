/*
 * Axis-aligned block box in one world, built from two arbitrary corner locations. setCuboid cuts
 * both to block coordinates and sorts each axis so lowerCorner holds the minima and higherCorner
 * the maxima; encloses and collides rely on that order and treat both bounds as inclusive. The
 * plain corner and world setters skip these checks, so values set through them are used as given.
 */
package de.lanvano.travoriarenta.utility;

import org.bukkit.Location;
import org.bukkit.World;

public class CuboidRegion3D {

	Location lowerCorner;
	Location higherCorner;
	World world;
	
	public CuboidRegion3D(Location one, Location two){
		setCuboid(one, two);
	}
	
	public void setCuboid(Location one, Location two){
		if (one == null || two == null) {
			throw new IllegalArgumentException("Locations must not be null");
		}
		// A location with no world makes this comparison throw NullPointerException.
		if (!one.getWorld().equals(two.getWorld())) {
			throw new IllegalArgumentException("Cuboid must be in one world!");
		}
		world = one.getWorld();
		int x1 = one.getBlockX();
		int x2 = two.getBlockX();
		int y1 = one.getBlockY();
		int y2 = two.getBlockY();
		int z1 = one.getBlockZ();
		int z2 = two.getBlockZ();
		// For corners (5,70,-3) and (2,64,8) the swaps give lower (2,64,-3) and higher (5,70,8).
		if (x1 > x2) {
			int temp = x1;
			x1 = x2;
			x2 = temp;
		}
		if (y1 > y2) {
			int temp = y1;
			y1 = y2;
			y2 = temp;
		}
		if (z1 > z2) {
			int temp = z1;
			z1 = z2;
			z2 = temp;
		}
		// Corners are rebuilt from block integers, so fractional positions are dropped.
		lowerCorner = new Location(world, x1,y1,z1);
		higherCorner = new Location(world, x2, y2, z2);
	}
	
	public boolean encloses(Location loc){
		if (!loc.getWorld().equals(world)) {
			return false;
		}
		// Bounds are inclusive, so a box with equal corners still encloses every location inside
		// that single block.
		if (lowerCorner.getBlockX() <= loc.getBlockX() && loc.getBlockX() <= higherCorner.getBlockX() &&
			lowerCorner.getBlockY() <= loc.getBlockY() && loc.getBlockY() <= higherCorner.getBlockY() &&
			lowerCorner.getBlockZ() <= loc.getBlockZ() && loc.getBlockZ() <= higherCorner.getBlockZ()) {
			return true;
		}else {
			return false;
		}
	}

	public Location getLowerCorner() {
		return lowerCorner;
	}

	public void setLowerCorner(Location lowerCorner) {
		this.lowerCorner = lowerCorner;
	}

	public Location getHigherCorner() {
		return higherCorner;
	}

	public void setHigherCorner(Location higherCorner) {
		this.higherCorner = higherCorner;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}
	
	/**
	 * A box spanning x 0..4 and one spanning x 4..9 share the column x=4 and collide; 0..4 and
	 * 5..9 do not. Boxes in different worlds never collide.
	 */
	public boolean collides(CuboidRegion3D that){
		// They collide when they overlap on every axis: also when one lies wholly in the other or when they cross
		return world.equals(that.getWorld()) &&
			lowerCorner.getBlockX() <= that.getHigherCorner().getBlockX() && that.getLowerCorner().getBlockX() <= higherCorner.getBlockX() &&
			lowerCorner.getBlockY() <= that.getHigherCorner().getBlockY() && that.getLowerCorner().getBlockY() <= higherCorner.getBlockY() &&
			lowerCorner.getBlockZ() <= that.getHigherCorner().getBlockZ() && that.getLowerCorner().getBlockZ() <= higherCorner.getBlockZ();
	}
	
	public boolean hasLocation(Location loc){
		return encloses(loc);
	}
}
