/*
 * Bukkit listener that captures room corner clicks and protects blocks that lie inside rooms,
 * using the same three singletons as RoomExecutor. While a player's position-setting mode is on
 * (toggled by the setPositions command), a left block click stores corner 1 and a right block
 * click stores corner 2, and the click is consumed. Clicks on the listed utility blocks inside a
 * room are blocked for anyone but the room's owner, unless the player has the interact permission.
 * Placing and breaking blocks inside a room depends only on the build permission.
 */
package de.lanvano.travoriarenta.room;

import de.lanvano.travoriarenta.rents.Room;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class RoomEventListener implements Listener{
    RoomPositionSetter positionSetter = RoomPositionSetter.getInstance();
    RoomMessenger messenger = RoomMessenger.getInstance();
    RoomManager manager = RoomManager.getInstance();

    /**
     * LOW priority runs before the HIGH handlers below; controlRoomInteraction does not set
     * ignoreCancelled, so it still runs on a click that was cancelled here.
     */
    @EventHandler( priority = EventPriority.LOW )
    public void positionSet( PlayerInteractEvent event ){
        if( !positionSetter.getPositionSetting( event.getPlayer() ) )
            return;
        // Any other action, such as clicking air, matches neither branch but is still cancelled
        // below, so every interaction is swallowed while setting mode is on.
        if( event.getAction() == Action.LEFT_CLICK_BLOCK ){
            positionSetter.addPosition1( event.getPlayer(), event.getClickedBlock().getLocation() );
            event.getPlayer().sendMessage( messenger.getPositionSet( 1, event.getClickedBlock().getLocation() ) );
        }
        else if( event.getAction() == Action.RIGHT_CLICK_BLOCK ){
            positionSetter.addPosition2( event.getPlayer(), event.getClickedBlock().getLocation() );
            // Reports the stored position 2 read back from the setter, whereas position 1 reports
            // the clicked location directly.
            event.getPlayer().sendMessage(  messenger.getPositionSet( 2, positionSetter.getPosition2( event.getPlayer() ) ) );
        }
        event.setCancelled( true );
    }

    @EventHandler( priority = EventPriority.HIGH )
    public void controlRoomInteraction( PlayerInteractEvent event ){
        // Air clicks have no block to protect, and players with the interact permission bypass the
        // checks.
        if( !event.hasBlock() || event.getPlayer().hasPermission( "lanvanoRentA.room.interact" ) )
            return;
        Material mat = event.getClickedBlock().getType();
        // Only these block types are protected; a click on any other type inside a room is left
        // alone.
        if( !(mat == Material.BED ||
                mat == Material.BED_BLOCK ||
                mat == Material.ANVIL ||
                mat == Material.CHEST ||
                mat == Material.TRAPPED_CHEST ||
                mat == Material.FURNACE ||
                mat == Material.WOOD_DOOR ||
                mat == Material.IRON_DOOR ||
                mat == Material.BREWING_STAND ||
                mat == Material.ENCHANTMENT_TABLE ||
                mat == Material.ENDER_CHEST ||
                mat == Material.LEVER ||
                mat == Material.STONE_BUTTON ||
                mat == Material.WOOD_BUTTON ||
                mat == Material.WORKBENCH) )
            return;
        Room room = manager.getRoom( event.getClickedBlock().getLocation() );
        if( room == null )
            return;
        // Holding a water or lava bucket cancels the click even for the owner, because the owner
        // check below never un-cancels.
        if( event.hasItem() &&
                ( event.getItem().getType() == Material.WATER_BUCKET ||
                        event.getItem().getType() == Material.LAVA_BUCKET ) )
            event.setCancelled( true );
        // Unowned rooms block the listed blocks for everyone without the interact permission.
        if( !room.hasOwner() || !room.getOwner().getOfflinePlayer().equals( event.getPlayer() ) )
            event.setCancelled( true );
    }

    @EventHandler( priority = EventPriority.HIGH )
    public void controlBlockPlace( BlockPlaceEvent event ){
        Room room = manager.getRoom( event.getBlock().getLocation() );
        if( room == null )
            return;
        // Clearing the cancellation overrides lower-priority handlers, so inside a room only the
        // build permission decides.
        event.setCancelled( false );
        if( !event.getPlayer().hasPermission( "lanvanoRentA.room.build" ) )
            event.setCancelled( true );
    }

    @EventHandler( priority = EventPriority.HIGH )
    public void controlBlockBreak( BlockBreakEvent event ){
        Room room = manager.getRoom( event.getBlock().getLocation() );
        if( room == null )
            return;
        // Same rule as block placing: an earlier cancellation is cleared, then only the build
        // permission matters.
        event.setCancelled( false );
        if( !event.getPlayer().hasPermission( "lanvanoRentA.room.build" ) )
            event.setCancelled( true );
    }
}
