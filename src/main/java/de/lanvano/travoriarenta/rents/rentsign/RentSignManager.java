/*
 * Holds every registered rent sign keyed by its block, plus each player's pending sign click, in
 * one lazily created shared instance. The listener adds signs and looks them up by block on a
 * click, while the click map carries the chosen rentable from the click to the /rent command. save
 * writes each sign's coordinates, world name and rentable ID into numbered YAML sections, and load
 * reads them back in the same numbering.
 */
package de.lanvano.travoriarenta.rents.rentsign;

import de.lanvano.travoriarenta.exceptions.NoValidIDException;
import de.lanvano.travoriarenta.rents.Rentable;

import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class RentSignManager {
    
    private static RentSignManager instance;
    
    // Signs ordered by their world and block coordinates
    private TreeMap<Block, RentSign> signs =
        new TreeMap<Block, RentSign>(new Comparator<Block>() {
            
            @Override
            public int compare(Block o1, Block o2) {
                final Location locA = o1.getLocation();
                final Location locB = o2.getLocation();
                // World names decide first, then X, Y and Z, so two Block objects at the same
                // coordinates in the same world are one key and a lookup with a freshly fetched
                // block finds the stored sign.
                final int worlds =
                    locA.getWorld().getName().compareTo(locB.getWorld().getName());
                if (worlds != 0) {
                    return worlds;
                }
                
                if (locA.getBlockX() < locB.getBlockX()) {
                    return -1;
                }
                if (locA.getBlockX() > locB.getBlockX()) {
                    return 1;
                }
                if (locA.getBlockY() < locB.getBlockY()) {
                    return -1;
                }
                if (locA.getBlockY() > locB.getBlockY()) {
                    return 1;
                }
                if (locA.getBlockZ() < locB.getBlockZ()) {
                    return -1;
                }
                if (locA.getBlockZ() > locB.getBlockZ()) {
                    return 1;
                }
                return 0;
            }
        });
    
    /**
     * Pending clicks keyed by player; an entry lives from a sign click until removePlayer takes it
     * out.
     */
    private HashMap<Player, Rentable> userClickedSign
        = new HashMap<Player, Rentable>();
    
    
    
    
    public static RentSignManager getInstance() {
        if (instance == null) {
            instance = new RentSignManager();
        }
        return instance;
    }
    
    private RentSignManager() {
        
    }
    
    
    /**
     * A sign on a block that already has one replaces it; the replaced sign is returned, or null
     * if the block was free.
     */
    public RentSign addRentSign(RentSign _sign) {
        return signs.put(_sign.getSignBlock(), _sign);
    }
    
    public RentSign getRentSign(final Block _signBlock) {
        return signs.get(_signBlock);
    }
    
    /**
     * Scans all signs in block order and returns the first whose rentable has this ID, or null if
     * none does.
     */
    public RentSign getRentSign(final int _id) {
        for (final RentSign sign : signs.values()) {
            if (sign.getRentableObject().getObjectIndex() == _id) {
                return sign;
            }
        }
        return null;
    }
    
    public Rentable putPlayerClicked(Player _p, Rentable _r) {
        return userClickedSign.put(_p, _r);
    }
    public Rentable removePlayer(Player _p) {
        return userClickedSign.remove(_p);
    }
    
    /**
     * Sections are named "0", "1", "2" and so on in the map's block order, so load can walk them
     * by counting.
     */
    public void save(final YamlConfiguration signSaves) {
        int counter = 0;
        for (final RentSign sign : signs.values()) {
            final ConfigurationSection section =
                signSaves.createSection(counter + "");
            
            section.set("x", sign.getSignBlock().getX());
            section.set("y", sign.getSignBlock().getY());
            section.set("z", sign.getSignBlock().getZ());
            section.set("world", sign.getSignBlock().getWorld().getName());
            
            section.set("rentableID", sign.getRentableObject().getObjectIndex());
            
            counter++;
        }
    }
    public void load(final YamlConfiguration signSaves) {
        int counter = 0;
        // Reads sections 0, 1, 2 and onward until the first missing number, so any gap in the
        // numbering ends loading there.
        while (true) {
            
            final ConfigurationSection section =
                signSaves.getConfigurationSection(counter + "");
            if (section == null) {
                break;
            }
            
            final int x = section.getInt("x");
            final int y = section.getInt("y");
            final int z = section.getInt("z");
            final World world = Bukkit.getWorld(section.getString("world"));
            // An unknown world is logged and skipped; the counter still advances so the next
            // section is read.
            if (world == null) {
                Bukkit.getLogger().log(Level.WARNING, 
                    "There is no world " + section.getString("world") + 
                    ". Continuing with next SignBlock in savefile.");
                counter++;
                continue;
            }
            
            final Block block = world.getBlockAt(x, y, z);
            
            final int id = section.getInt("rentableID");
            
            try {
                // The RentSign constructor resolves the ID, and an unknown ID throws
                // NoValidIDException, which is logged while that sign is dropped.
                signs.put(block, new RentSign(block, id));
            } catch (NoValidIDException e) {
                Bukkit.getLogger().log(Level.WARNING, 
                    "There is no rentable object with ID " + id + 
                    ". Continuing with next SignBlock in savefile.");
            }
            
            counter++;
        }
    }
}
