/*
 * A Rentable whose area is a block cuboid in one world. New rooms draw their object index from the
 * shared nextIndex, while rooms loaded from configuration keep the index parsed from their section
 * name through the private constructor. fillConfigurationSection and transformSectionToObject are
 * the save and load pair: they write and read the corner coordinates, the world name and the
 * shared rent fields. When a rent expires, Rentable calls clearRentableObject, which empties the
 * containers inside the cuboid.
 */
package de.lanvano.travoriarenta.rents;

import de.lanvano.travoriarenta.room.RoomMessenger;
import de.lanvano.travoriarenta.utility.CuboidRegion3D;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.InventoryHolder;

public class Room extends Rentable {
    /**
     * In the constructors this is set only through setCuboid, which rejects null.
     */
    CuboidRegion3D cuboid;

    /**
     * Used only when loading: it sets no price and leaves nextIndex untouched, so the price comes
     * from the section data and nextIndex keeps whatever setNextIndex last set.
     */
    private Room(int objIndex, Location one, Location two) {
        setCuboid(new CuboidRegion3D(one, two));
        setObjectIndex(objIndex);
    }

    /**
     * Creates a new room with a specified price.
     *
     * @param pos1  First Cuboid corner.
     * @param pos2  Second Cuboid corner.
     * @param price Rent price for 24 hours.
     */
    public Room(Location pos1, Location pos2, int price) {
        setCuboid(new CuboidRegion3D(pos1, pos2));
        setPrice(price);
        // Post-increment: this room takes the current value and the next room created gets one
        // more.
        setObjectIndex(nextIndex++);
    }

    /**
     * Creates a new room with a specified price.
     *
     * @param cuboid The room's region.
     * @param price  Rent price for 24 hours.
     */
    public Room(CuboidRegion3D cuboid, int price) {
        setCuboid(cuboid);
        setPrice(price);
        setObjectIndex(nextIndex++);
    }

    /**
     * Returns whether the specified location is in this room's cuboid or not.
     *
     * @param l the location that is checked to be inside this room object.
     * @return true if the location is in the room. Otherwise, false.
     */
    public boolean hasLocation(Location l) {
        return cuboid.encloses(l);
    }

    /**
     * Gets the room's region.
     *
     * @return The region of the Room.
     */
    public CuboidRegion3D getCuboid() {
        return cuboid;
    }

    /**
     * Sets the room's region.
     *
     * @param cuboid the new Cuboid Region.
     */
    public void setCuboid(CuboidRegion3D cuboid) {
        if (cuboid == null) {
            throw new IllegalArgumentException("Cuboid must not be null!");
        }
        this.cuboid = cuboid;
    }

    /**
     * Called to write all data of this room to a configuration section.
     *
     * @param section the configuration section the data is written to.
     */
    public void fillConfigurationSection(ConfigurationSection section) {
        // The lower corner goes to the keys ending in 1 and the higher corner to the keys ending
        // in 2, all as block coordinates.
        section.set("x1", getCuboid().getLowerCorner().getBlockX());
        section.set("x2", getCuboid().getHigherCorner().getBlockX());
        section.set("y1", getCuboid().getLowerCorner().getBlockY());
        section.set("y2", getCuboid().getHigherCorner().getBlockY());
        section.set("z1", getCuboid().getLowerCorner().getBlockZ());
        section.set("z2", getCuboid().getHigherCorner().getBlockZ());
        section.set("world", getCuboid().getWorld().getName());
        addRentableAttributesToSection(section);
    }

    /**
     * Called to create a new Room from a configuration section.
     *
     * @param section the configuration section the data is read from.
     * @return The new Room.
     */
    public static Room transformSectionToObject(ConfigurationSection section) {
        int x1 = section.getInt("x1");
        int x2 = section.getInt("x2");
        int y1 = section.getInt("y1");
        int y2 = section.getInt("y2");
        int z1 = section.getInt("z1");
        int z2 = section.getInt("z2");
        // The index is the part of the section name after its first five characters; a shorter
        // name, or a remainder that is not a number, makes this throw.
        int objIndex = Integer.parseInt(section.getName().substring(5));


        // The world is looked up by its saved name, and the corners are rebuilt as whole-number
        // locations.
        World w = Bukkit.getServer().getWorld(section.getString("world"));
        Location one = new Location(w, x1, y1, z1);
        Location two = new Location(w, x2, y2, z2);

        Room room = new Room(objIndex, one, two);
        // Restores owner, start, duration and price after the cuboid and index are already set.
        room.getRentableAttributesFromSection(section);
        return room;
    }

    /**
     * Gets a player-read description of the room.
     *
     * @return String Array with info to the room.
     */
    @Override
    public String[] getObjectInfo() {
        return RoomMessenger.getInstance().getRoomInfo(this);
    }

    /**
     * Returns whether another room collides with this room's region, or not.
     *
     * @param that the room to check for collisions.
     * @return If the rooms collide, true. Else, false.
     */
    public boolean collidesWith(Room that) {
        // The overlap test is delegated entirely to the two cuboids.
        return getCuboid().collides(that.getCuboid());
    }

    /*
     * Clears the inventories of all container blocks of the room.
     * (non-Javadoc)
     * @see de.lanvano.travoriarenta.rents.Rentable#clearRentableObject()
     */
    @Override
    protected void clearRentableObject() {
        World world = getCuboid().getWorld();

        // Walks the cuboid from its lower corner up to its higher corner inclusive on every axis. It
        // empties the inventory of each block whose state is an InventoryHolder, such as a chest,
        // and leaves all other blocks as they are.
        for (int x = getCuboid().getLowerCorner().getBlockX(); x <= getCuboid().getHigherCorner().getBlockX(); x++) {
            for (int y = getCuboid().getLowerCorner().getBlockY(); y <= getCuboid().getHigherCorner().getBlockY(); y++) {
                for (int z = getCuboid().getLowerCorner().getBlockZ(); z <= getCuboid().getHigherCorner().getBlockZ(); z++) {
                    BlockState blockState = world.getBlockAt(x, y, z).getState();
                    if (blockState instanceof InventoryHolder){
                        ((InventoryHolder) blockState).getInventory().clear();
                    }
                }
            }
        }
    }

    /**
     * The same fixed type label is returned for every room.
     */
    public String getObjectType(){
        return "Room";
    }

}
