package de.lanvano.travoriarenta.room;

import de.lanvano.travoriarenta.rents.Room;
import de.lanvano.travoriarenta.utility.Location2D;
import de.lanvano.travoriarenta.utility.RectangleRegion2D;

import java.util.LinkedList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

/**
 * 
 * Region that contains and maps rooms
 *
 */
public class RoomRegion {
	
	private RectangleRegion2D region;
	private LinkedList<Room> rooms = new LinkedList<Room>();
	
	private static int nextIndex = 0;
	private int objectIndex;

	public RoomRegion(RectangleRegion2D region){
		setRegion(region);
		objectIndex = nextIndex++;
	}

	public RoomRegion(Location2D one, Location2D two){
		region = new RectangleRegion2D(one, two);
		objectIndex = nextIndex++;
	}
	
	private RoomRegion(RectangleRegion2D region, int objIndex){
		setRegion(region);
		this.objectIndex = objIndex;
	}

	/**
	 * Adds the given room to the room list 
	 * @param r room
	 */
	public void addRoom(Room r) {
		rooms.add(r);
	}
	
	/**
	 * Removes the given room from the room list
	 * @param r room
	 */
	public void removeRoom(Room r){
		rooms.remove(r);
	}
	
	/**
	 * Removes the room at the given index
	 * @param index index
	 */
	public void removeAtIndex(int index){
		rooms.remove(index);
	}
	
	/**
	 * Returns true if both corners of the given room lie in this region
	 * @param room room
	 * @return true if this region contains the room
	 */
	public boolean hasRoomLocation(Room room){
		Location2D loc1 = Location2D.convertLocationXZTo2D(room.getCuboid().getLowerCorner());
		Location2D loc2 = Location2D.convertLocationXZTo2D(room.getCuboid().getHigherCorner());
		if (this.region.encloses(loc1) && this.region.encloses(loc2)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true if the region encloses the given location
	 * @param loc location
	 * @return true if the region encloses the location
	 */
	public boolean hasLocation(Location loc){
		Location2D loc2D = Location2D.convertLocationXZTo2D(loc);
		return region.encloses(loc2D);
	}
	
	/**
	 * Checks if a room of this region contains the given location
	 * @param loc location
	 * @return if exists such room
	 */
	public boolean hasRoomAt(Location loc){
		for (Room room : rooms) {
			if (room.hasLocation(loc)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the room that contains the given location
	 * @param loc location
	 * @return the room, or null if there is none
	 */
	public Room getRoom(Location loc){
		for (Room room : rooms) {
			if (room.hasLocation(loc)) {
				return room;
			}
		}
		return null;
	}
	
	/**
	 * Returns the number of rooms this room region contains
	 * @return number of rooms
	 */
	public int getRoomNumber(){
		return rooms.size();
	}
	
	public RectangleRegion2D getRegion() {
		return region;
	}

	public void setRegion(RectangleRegion2D region) {
		if (region == null) {
			throw new IllegalArgumentException("Region must not be null!");
		}
		this.region = region;
	}

	public static int getNextIndex() {
		return nextIndex;
	}

	public static void setNextIndex(int nextIndex) {
		RoomRegion.nextIndex = nextIndex;
	}

	public int getObjectIndex() {
		return objectIndex;
	}

	public void setObjectIndex(int objectIndex) {
		this.objectIndex = objectIndex;
	}

	public LinkedList<Room> getRooms() {
		return rooms;
	}

	/**
	 * Fills the given configuration section with data
	 * @param section configuration section
	 */
	public void fillConfigurationSection(ConfigurationSection section){
		section.set("x1", getRegion().getLowerCorner().getX());
		section.set("x2", getRegion().getHigherCorner().getX());
		section.set("y1", getRegion().getLowerCorner().getY());
		section.set("y2", getRegion().getHigherCorner().getY());
		section.set("world", getRegion().getWorld().getName());
	}
	
	/**
	 * Transforms a configuration section that contains data to a room region
	 * @param section section
	 * @return room region
	 */
	public static RoomRegion transformSectionToObject(ConfigurationSection section){
		int x1 = section.getInt("x1");
		int x2 = section.getInt("x2");
		int y1 = section.getInt("y1");
		int y2 = section.getInt("y2");
		// the object index follows an 11 character prefix in the section name
		int index = Integer.parseInt(section.getName().substring(11));
		World w = Bukkit.getServer().getWorld(section.getString("world"));
		return new RoomRegion(new RectangleRegion2D(x1, y1, x2, y2, w), index);
	}
}
