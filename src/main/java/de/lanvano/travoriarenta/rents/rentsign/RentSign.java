/*
 * Links one sign block to the rentable object it advertises, so a sign can be found by its block
 * and its rentable handed to the rent dialog.
 */
package de.lanvano.travoriarenta.rents.rentsign;

import de.lanvano.travoriarenta.MainRentManager;
import de.lanvano.travoriarenta.exceptions.NoValidIDException;
import de.lanvano.travoriarenta.rents.Rentable;

import org.bukkit.block.Block;

public class RentSign {
    private Block signBlock;
    private Rentable rentableObject;


    /**
     * Rejects a null block or object up front, so every sign built here starts with both
     * references set.
     */
    public RentSign(Block _signBlock, Rentable _object) {
        if (_signBlock == null || _object == null) {
            throw new NullPointerException();
        }
        
        this.signBlock = _signBlock;
        this.rentableObject = _object;
        
    }


    /**
     * Resolves the rentable by ID through the main rent manager, which is how signs are rebuilt
     * from the save file; a null lookup result becomes a NoValidIDException.
     */
    public RentSign(final Block _signBlock, final int id) {
        if (_signBlock == null) throw new NullPointerException();
        
        final Rentable obj =
            MainRentManager.getInstance().getRentableObject(id);
        
        if (obj == null) throw new NoValidIDException();
        
        this.signBlock = _signBlock;
        this.rentableObject = obj;
    }
    
    
    public Block getSignBlock() {
        return signBlock;
    }


    public void setSignBlock(Block signBlock) {
        this.signBlock = signBlock;
    }


    public Rentable getRentableObject() {
        return rentableObject;
    }


    public void setRentableObject(Rentable rentableObject) {
        this.rentableObject = rentableObject;
    }


    
}
