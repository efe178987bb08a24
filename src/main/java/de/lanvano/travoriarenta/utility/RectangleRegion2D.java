/*
 * Axis-aligned rectangle of Location2D points in one world. Both constructors order the corners
 * per axis, so lowerCorner holds the minimum x and y and higherCorner the maximum, and encloses
 * and collidesWith depend on that with inclusive bounds. The world may never be null, since
 * setWorld rejects it and every constructor goes through setWorld.
 */
package de.lanvano.travoriarenta.utility;

import org.bukkit.World;

public class RectangleRegion2D {

	Location2D lowerCorner;

	Location2D higherCorner;

	World world;

	public RectangleRegion2D(Location2D one, Location2D two){
		setRegion(one, two);
	}

	/**
	 * Corners (10,3) and (2,7) are swapped on x only, giving lower (2,3) and higher (10,7).
	 */
	public RectangleRegion2D(int x1, int y1, int x2, int y2, World world){
		if (world == null) {
			throw new IllegalArgumentException("World must not be null!");
		}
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
		lowerCorner = new Location2D(x1, y1, world);
		higherCorner = new Location2D(x2, y2, world);
		setWorld(world);
	}

	/**
	 * Sets the region 
	 * @param one first corner
	 * @param two second corner
	 */
	public void setRegion(Location2D one, Location2D two){
		if (one == null || two == null) {
			throw new IllegalArgumentException("Location2Ds must not be null!");
		}
		if (!one.getWorld().equals(two.getWorld())) {
			throw new IllegalArgumentException("Region must be declined in one world!");
		}
		// Minimum and maximum are picked per axis, so the stored corners can mix coordinates of
		// both inputs, e.g. (1,9) and (6,2) give lower (1,2) and higher (6,9).
		lowerCorner = new Location2D(one.getX() < two.getX() ? one.getX() : two.getX(), one.getY() < two.getY() ? one.getY() : two.getY(), one.getWorld());
		higherCorner = new Location2D(one.getX() >= two.getX() ? one.getX() : two.getX(), one.getY() >= two.getY() ? one.getY() : two.getY(), one.getWorld());
		setWorld(one.getWorld());
	}

	/**
	 * Returns true if the region encloses the given location
	 * @param loc 2D location
	 * @return true if the regions encloses the location
	 */
	public boolean encloses(Location2D loc){
		// A location in another world is outside even when its coordinates fall within the
		// corners.
		if (world.equals(loc.getWorld())) {
			if (lowerCorner.getX() <= loc.getX() && lowerCorner.getY() <= loc.getY() && loc.getX() <= higherCorner.getX() && loc.getY() <= higherCorner.getY()) {
				return true;
			}else {
				return false;
			}
		}
		return false;
	}

	public Location2D getLowerCorner() {
		return lowerCorner;
	}

	public void setLowerCorner(Location2D lowerCorner) {
		if (cornerIsLower(lowerCorner, higherCorner)) {
			this.lowerCorner = lowerCorner;
		}else {
			throw new IllegalArgumentException("Given lower corner not lower than the higher corner");
		}
	}

	public Location2D getHigherCorner() {
		return higherCorner;
	}

	public void setHigherCorner(Location2D higherCorner) {
		if (cornerIsLower(lowerCorner, higherCorner)) {
			this.higherCorner = higherCorner;
		}else {
			throw new IllegalArgumentException("Given higher corner not higher than the lower corner");
		}
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		if (world == null) {
			throw new IllegalArgumentException("World must not be null!");
		}
		this.world = world;
	}
	
	/**
	 * Equal coordinates count as lower, so a rectangle of a single point passes.
	 */
	private boolean cornerIsLower(Location2D lower, Location2D higher){
		if (lower.getX() <= higher.getX() && lower.getY() <= higher.getY()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Rectangles that only touch along an edge, such as x 0..4 and x 4..8, count as colliding
	 * because both comparisons are inclusive.
	 */
	public boolean collidesWith(RectangleRegion2D that){
		if (!this.getWorld().equals(that.getWorld())) {
			return false;
		}
		if (that.getLowerCorner().getX() <= this.getHigherCorner().getX() && this.getLowerCorner().getX() <= that.getHigherCorner().getX() && that.getLowerCorner().getY() <= this.getHigherCorner().getY() && this.getLowerCorner().getY() <= that.getHigherCorner().getY()) {
			return true;
		}else {
			return false;
		}
	}
}
