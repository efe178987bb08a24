/*
 * Keeps the in-memory registry of rentable rooms and the 2D regions that group them, and saves
 * both to and loads them from a YAML configuration. Rooms are held in allRooms and are also either
 * attached to the first region whose area contains them or listed in roomsWithoutRegion. Adding a
 * region pulls matching unassigned rooms into it, while removing one puts its rooms back into the
 * unassigned list. Location lookups ask the regions first, then the unassigned rooms.
 */
package de.lanvano.travoriarenta.room;

import de.lanvano.travoriarenta.rents.RentableManager;
import de.lanvano.travoriarenta.rents.Room;
import de.lanvano.travoriarenta.room.exceptions.CollideException;
import de.lanvano.travoriarenta.utility.CuboidRegion3D;
import de.lanvano.travoriarenta.utility.Location2D;
import de.lanvano.travoriarenta.utility.RectangleRegion2D;

import java.util.Iterator;
import java.util.LinkedList;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class RoomManager implements RentableManager<Room> {
    private LinkedList<Room> allRooms;
    /**
     * Rooms that no region contained when they were added; checkForRooms moves them out once a
     * covering region appears.
     */
    private LinkedList<Room> roomsWithoutRegion;
    private LinkedList<RoomRegion> regions;

    /**
     * Created lazily by getInstance; the private constructor leaves it as the only way to obtain a
     * manager.
     */
    private static RoomManager instance;

    /**
     * Both codes are only stored and returned here; no method in this class compares them.
     */
    private String deleteRegionCode = "";
    private String deleteRoomCode = "";

    public static RoomManager getInstance() {
        if (instance == null) {
            instance = new RoomManager();
        }
        return instance;
    }

    private RoomManager() {
        this.allRooms = new LinkedList<>();
        this.regions = new LinkedList<>();
        this.roomsWithoutRegion = new LinkedList<>();
    }

    /**
     * Collision is tested on the XZ plane only, so a new region overlapping any existing one at
     * any height throws before anything is added.
     */
    public RoomRegion addNewRegion(Location loc1, Location loc2) throws CollideException {
        Location2D one = Location2D.convertLocationXZTo2D(loc1);
        Location2D two = Location2D.convertLocationXZTo2D(loc2);
        RectangleRegion2D region2D = new RectangleRegion2D(one, two);

        for (RoomRegion region : regions) {
            if (region.getRegion().collidesWith(region2D)) {
                throw new CollideException();
            }
        }
        RoomRegion newRegion = new RoomRegion(one, two);
        regions.add(newRegion);

        // Runs after the region is in the list so unassigned rooms inside it are attached straight
        // away.
        checkForRooms(newRegion);

        return newRegion;
    }

    /**
     * Removing through the iterator lets matched rooms leave roomsWithoutRegion during the loop
     * without a ConcurrentModificationException.
     */
    private void checkForRooms(RoomRegion region) {
        Iterator<Room> iterator = roomsWithoutRegion.iterator();
        while (iterator.hasNext()) {
            Room room = iterator.next();
            if (region.hasRoomLocation(room)) {
                region.addRoom(room);
                iterator.remove();
            }
        }
    }

    /**
     * Tested in 3D against every room, including those inside regions, so rooms may stack
     * vertically but not overlap.
     */
    public Room addNewRoom(Location loc1, Location loc2, int price) throws CollideException {
        CuboidRegion3D cuboid3D = new CuboidRegion3D(loc1, loc2);
        for (Room room : allRooms) {
            if (room.getCuboid().collides(cuboid3D)) {
                throw new CollideException();
            }
        }
        Room newRoom = new Room(loc1, loc2, price);
        allRooms.add(newRoom);

        checkForRegion(newRoom);

        return newRoom;
    }

    private void addRoom(Room room) {
        allRooms.add(room);
        checkForRegion(room);
    }

    private void addRegion(RoomRegion region) {
        regions.add(region);
        checkForRooms(region);
    }


    /**
     * The first containing region wins and the return stops the search, so a room joins at most
     * one region; otherwise it waits in roomsWithoutRegion.
     */
    private void checkForRegion(Room room) {
        for (RoomRegion region : regions) {
            if (region.hasRoomLocation(room)) {
                region.addRoom(room);
                return;
            }
        }
        roomsWithoutRegion.add(room);
    }

    /**
     * Once a region contains the location, its answer is returned even if null, and unassigned
     * rooms are not searched.
     */
    public Room getRoom(Location loc) {
        for (RoomRegion region : regions) {
            if (region.hasLocation(loc)) {
                return region.getRoom(loc);
            }
        }
        for (Room room : roomsWithoutRegion) {
            if (room.hasLocation(loc)) {
                return room;
            }
        }
        return null;
    }

    /**
     * Stops early on a larger index, which assumes allRooms is in ascending index order; searching
     * 3 in indices 1, 2, 5 returns null at 5.
     */
    public Room getRoom(int index){
        for (Room room : allRooms){
            if (room.getObjectIndex() == index){
                return room;
            }else if (room.getObjectIndex() > index){
                return null;
            }
        }
        return null;
    }

    public RoomRegion getRegion(Location location) {
        for (RoomRegion region : regions) {
            if (region.hasLocation(location)) {
                return region;
            }
        }
        return null;
    }

    public RoomRegion getRegion(int index) {
        // Treats the last region's index as the maximum, again relying on ascending order; an
        // empty list or negative index gives null.
        if (index < 0 || regions.size() == 0 || index > regions.getLast().getObjectIndex()) {
            return null;
        }
        for (RoomRegion region : regions) {
            if (region.getObjectIndex() == index) {
                return region;
            }
        }
        return null;
    }

    public String getDeleteRegionCode() {
        return deleteRegionCode;
    }

    public void setDeleteRegionCode(String deleteRegionCode) {
        this.deleteRegionCode = deleteRegionCode;
    }

    public String getDeleteRoomCode() {
        return deleteRoomCode;
    }

    public void setDeleteRoomCode(String deleteRoomCode) {
        this.deleteRoomCode = deleteRoomCode;
    }

    /**
     * The freed rooms are not rechecked against other regions; they simply join the unassigned
     * list.
     */
    public void removeRegion(RoomRegion region) {
        regions.remove(region);
        addRegionRoomsToWithoutRegion(region);
    }

    private void addRegionRoomsToWithoutRegion(RoomRegion region) {
        LinkedList<Room> rooms = region.getRooms();
        for (Room room : rooms) {
            roomsWithoutRegion.add(room);
        }
    }

    /**
     * Clears the room from every place it can be held; LinkedList.remove does nothing where it is
     * absent.
     */
    public void removeRoom(Room room) {
        allRooms.remove(room);
        roomsWithoutRegion.remove(room);
        removeRoomFromRegions(room);
    }

    private void removeRoomFromRegions(Room room) {
        for (RoomRegion region : regions) {
            region.removeRoom(room);
        }
    }


    @Override
    public void updateAllRentableObjects() {
        for (Room room : allRooms){
            room.update();
        }
    }

    @Override
    public void transformAllMySectionsToObjects(YamlConfiguration c) {
        // Indices without a section, such as gaps left by deletions, are skipped. Rooms load
        // before regions so addRegion can claim them.
        for (int i = 0; i < c.getInt("nextRentableIndex"); i++) {
            ConfigurationSection section = c.getConfigurationSection("Room " + i);
            if (section != null) {
                addRoom(Room.transformSectionToObject(section));
            }
        }
        // The stored counter is restored first because it also bounds the region loop below.
        RoomRegion.setNextIndex(c.getInt("nextRoomRegionIndex"));
        for (int i = 0; i < RoomRegion.getNextIndex(); i++) {
            ConfigurationSection section = c.getConfigurationSection("RoomRegion " + i);
            if (section != null) {
                addRegion(RoomRegion.transformSectionToObject(section));
            }
        }
    }

    @Override
    public void addAllConfigurationSections(YamlConfiguration c) {
        // Section names use each object's index, matching the names the load loop looks for.
        for (Room room : allRooms) {
            ConfigurationSection section = c.createSection("Room " + room.getObjectIndex());
            room.fillConfigurationSection(section);
        }

        for (RoomRegion region : regions) {
            ConfigurationSection section = c.createSection("RoomRegion " + region.getObjectIndex());
            region.fillConfigurationSection(section);
        }
        // Saved so the next load knows how far to scan for region sections.
        c.set("nextRoomRegionIndex", RoomRegion.getNextIndex());
    }

    @Override
    public Room getRentableObject(int index) {
        // Uses the ordered index search above.
        return getRoom(index);
    }


}
