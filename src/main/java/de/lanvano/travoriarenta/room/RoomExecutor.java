/*
 * Runs the rentARoom command by matching the first argument against English or German subcommand
 * words, each accepted only while its language is in the command-supported list. Creating,
 * deleting and position-toggle subcommands are checked first and require the create permission for
 * players. Info and rent require the user permission. continueRent is checked last and has no
 * permission gate, only an ownership check. Region and room creation use the two corners that
 * RoomEventListener stored in RoomPositionSetter. The rent paths find the room at the player's
 * location, update it, parse a duration, price it, check and charge the payer, and only then rent.
 * Every path returns true, so Bukkit never prints the usage text; anything unmatched gets the
 * command error message.
 */
package de.lanvano.travoriarenta.room;

import de.lanvano.travoriarenta.Language;
import de.lanvano.travoriarenta.LanguageManager;
import de.lanvano.travoriarenta.MainRentManager;
import de.lanvano.travoriarenta.exceptions.CannotPayExactException;
import de.lanvano.travoriarenta.exceptions.OnlyPlayerException;
import de.lanvano.travoriarenta.rents.Owner;
import de.lanvano.travoriarenta.rents.Room;
import de.lanvano.travoriarenta.room.exceptions.CollideException;
import de.lanvano.travoriarenta.utility.DurationCalculator;

import java.util.LinkedList;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RoomExecutor implements CommandExecutor{

    RoomMessenger messenger = RoomMessenger.getInstance();
    /**
     * Fetched once when the executor is created; every subcommand test below checks membership in
     * this list.
     */
    LinkedList<Language> cmdSupport = LanguageManager.getInstance().getCommandSupportedLanguages();

    RoomPositionSetter positionSetter = RoomPositionSetter.getInstance();

    RoomManager manager = RoomManager.getInstance();

    @Override
    public boolean onCommand( CommandSender sender, Command cmd, String label, String[] args ){
        try{
            // A different command routed here is ignored silently.
            if( !cmd.getName().equalsIgnoreCase( "rentARoom" ) )
                return true;
            if( args.length == 0 )
            {
                sendPluginInfo( sender );
                return true;
            }
            // "?" works whatever languages are enabled; && binds tighter than ||, so "hilfe" and
            // "help" each need their own language to be supported.
            if( args[0].equalsIgnoreCase( "?" ) ||
                cmdSupport.contains( Language.DE ) && args[0].equalsIgnoreCase( "hilfe" ) ||
                cmdSupport.contains( Language.EN ) && args[0].equalsIgnoreCase( "help" ) )
            {
                if( args.length == 1 )
                {
                    sendHelp( sender, 0 );
                    return true;
                }

                // Any second argument is read as a page number, e.g. "help 2" shows page 2; a
                // non-number such as "help x" falls back to page 0, and negative numbers are
                // passed on unchecked.
                try{
                    sendHelp( sender, Integer.parseInt( args[1] ) );
                    return true;
                }catch( NumberFormatException ex ){
                    sendHelp( sender, 0 );
                    return true;
                }
            }


            // The console passes this gate, though each subcommand inside rejects it. A player
            // without the create permission skips the block entirely, so an admin word falls
            // through to the final command error.
            if(!(sender instanceof Player) || sender.hasPermission("lanvanoRentA.room.create"))
            {
                if( ( cmdSupport.contains( Language.EN ) && args[0].equalsIgnoreCase( "setPositions" ) ||
                        cmdSupport.contains( Language.DE ) && args[0].equalsIgnoreCase( "setzePositionen" ) ) )
                {
                    if( !( sender instanceof Player ) )
                        throw new OnlyPlayerException();
                    Player player = (Player) sender;
                    // The toggle returns the new state, which is echoed; while it is on,
                    // RoomEventListener turns block clicks into corner positions.
                    player.sendMessage( messenger.getPositionSetterStatus( positionSetter.togglePositionSetting( player ) ) );
                    return true;
                }
                if( cmdSupport.contains( Language.EN ) && args[0].equalsIgnoreCase( "createRegion" ) ||
                        cmdSupport.contains( Language.DE ) && args[0].equalsIgnoreCase("erstelleRegion" ) )
                {
                    if( !( sender instanceof Player ) )
                        throw new OnlyPlayerException();
                    Player player = (Player) sender;
                    // Both corners must have been clicked first; otherwise a hint is sent and
                    // nothing is created.
                    if( !positionSetter.hasBothPositionsFor( player ) )
                    {
                        sender.sendMessage( messenger.getNotBothPositionsSet() );
                        return true;
                    }
                    Location loc1 = positionSetter.getPosition1( player );
                    Location loc2 = positionSetter.getPosition2( player );

                    int index;
                    try {
                        // A region overlapping an existing one raises CollideException; on
                        // success, the new object's index is reported so it can be used with "info
                        // region <index>".
                        index = manager.addNewRegion( loc1, loc2 ).getObjectIndex();
                    } catch (CollideException e) {
                        sender.sendMessage( messenger.getRegionCollide() );
                        return true;
                    }

                    sender.sendMessage( messenger.getRegionCreated( index ) );

                    return true;
                }

                if( cmdSupport.contains( Language.EN ) && args[0].equalsIgnoreCase( "createRoom" ) ||
                        cmdSupport.contains( Language.DE ) && args[0].equalsIgnoreCase( "erstelleRaum" ) )
                {
                    if( !( sender instanceof Player ) )
                        throw new OnlyPlayerException();
                    Player player = (Player) sender;
                    if( !positionSetter.hasBothPositionsFor( player ) )
                    {
                        sender.sendMessage( messenger.getNotBothPositionsSet() );
                        return true;
                    }
                    // Exactly one argument, the price, is required, e.g. "createRoom 50"; a
                    // missing, extra or non-integer argument shows the create-room help.
                    if( args.length != 2 )
                    {
                        sender.sendMessage( messenger.getCreateRoomHelp() );
                        return true;
                    }

                    int price;
                    try{
                        price = Integer.parseInt( args[1] );
                    }catch( NumberFormatException e ){
                        sender.sendMessage( messenger.getCreateRoomHelp() );
                        return true;
                    }

                    Location loc1 = positionSetter.getPosition1( player );
                    Location loc2 = positionSetter.getPosition2( player );

                    int index;
                    try {
                        index = manager.addNewRoom( loc1, loc2, price ).getObjectIndex();
                    } catch (CollideException e) {
                        sender.sendMessage( messenger.getRoomCollide() );
                        return true;
                    }

                    sender.sendMessage( messenger.getRoomCreated( index ) );

                    return true;
                }

                if( cmdSupport.contains( Language.EN ) && args[0].equalsIgnoreCase( "deleteRegion" ) ||
                        cmdSupport.contains( Language.DE ) && args[0].equalsIgnoreCase( "entferneRegion" ) )
                {
                    if( !( sender instanceof Player ) )
                        throw new OnlyPlayerException();
                    // When getDeleteRegionCode is non-empty, it acts as a confirmation word: the
                    // command must be "deleteRegion <code>", matched ignoring case. Otherwise no
                    // second argument is needed.
                    if( !manager.getDeleteRegionCode().equals( "" ) )
                    {
                        if( args.length != 2 || !args[1].equalsIgnoreCase( manager.getDeleteRegionCode() ) )
                        {
                            sender.sendMessage( messenger.getDeleteRegionHelp() );
                            return true;
                        }
                    }
                    Player player = (Player) sender;
                    // The target is the region around the player's current position; no
                    // confirmation message is sent after removal.
                    RoomRegion region = manager.getRegion( player.getLocation() );
                    if( region == null )
                    {
                        player.sendMessage( messenger.getNotInARegion() );
                        return true;
                    }
                    manager.removeRegion( region );
                    return true;
                }

                if( cmdSupport.contains( Language.EN ) && args[0].equalsIgnoreCase( "deleteRoom" ) ||
                        cmdSupport.contains( Language.DE ) && args[0].equalsIgnoreCase( "entferneRaum" ) )
                {
                    if( !( sender instanceof Player ) )
                        throw new OnlyPlayerException();
                    // Same confirmation-code rule as region deletion, using the room code.
                    if( !manager.getDeleteRoomCode().equals( "" ) )
                    {
                        if( args.length != 2 || !args[1].equalsIgnoreCase( manager.getDeleteRoomCode() ) )
                        {
                            sender.sendMessage( messenger.getDeleteRoomHelp() );
                            return true;
                        }
                    }
                    Player player = (Player) sender;
                    // Deletes whichever room contains the player's position.
                    Room room = manager.getRoom( player.getLocation() );
                    if( room == null )
                    {
                        player.sendMessage( messenger.getNotInARoom() );
                        return true;
                    }
                    manager.removeRoom( room );
                    return true;
                }
            }


            // The console passes here too; the player-only branches inside throw
            // OnlyPlayerException for it.
            if( sender.hasPermission( "lanvanoRentA.user" ) || !(sender instanceof Player ) )
            {
                // Both languages use the word "info", so this matches if either language is
                // supported.
                if (cmdSupport.contains(Language.EN) && args[0].equalsIgnoreCase("info") ||
                        cmdSupport.contains(Language.DE) && args[0].equalsIgnoreCase("info"))
                {
                    // Bare "info" relies on the sender's location, so the console is rejected.
                    if( args.length == 1 && !(sender instanceof Player ))
                        throw new OnlyPlayerException();
                    if( args.length == 1 )
                    {
                        Player player = (Player) sender;
                        Room room = manager.getRoom( player.getLocation() );
                        if( room == null )
                        {
                            player.sendMessage( messenger.getNotInARoom() );
                            return true;
                        }
                        // update runs before reading the room's state, as in the rent paths.
                        room.update();
                        player.sendMessage( messenger.getRoomInfo( room ) );

                        return true;
                    }
                    else if( args[1].equalsIgnoreCase( "region" ) )
                    {
                        if( args.length > 3 )
                        {
                            sender.sendMessage( messenger.getRegionInfoHelp() );
                            return true;
                        }
                        if( args.length == 2 && !(sender instanceof Player ))
                            throw new OnlyPlayerException();
                        if( args.length == 2 )
                        {
                            Player player = (Player) sender;
                            RoomRegion region = manager.getRegion( player.getLocation() );
                            if( region == null )
                            {
                                player.sendMessage( messenger.getNotInARegion() );
                                return true;
                            }
                            player.sendMessage( messenger.getRegionInfo( region ) );
                            return true;
                        }

                        int index = -1;

                        try{
                            index = Integer.parseInt( args[2] );
                        }catch( NumberFormatException e ){
                            sender.sendMessage( messenger.getRegionInfoHelp() );
                            return true;
                        }

                        // An unknown index yields null, which is reported as not a region.
                        RoomRegion region = manager.getRegion( index );

                        if( region == null ){
                            sender.sendMessage( messenger.getNotARegion() );
                            return true;
                        }

                        sender.sendMessage( messenger.getRegionInfo( region ) );

                        return true;
                    }else{
                        // Any other second word is taken as a room index, e.g. "info 5"; "info 5
                        // x" or "info abc" shows the room-info help.
                        if( args.length > 2 )
                        {
                            sender.sendMessage( messenger.getRoomInfoHelp() );
                            return true;
                        }

                        int index = -1;

                        try{
                            index = Integer.parseInt( args[1] );
                        }catch( NumberFormatException e ){
                            sender.sendMessage( messenger.getRoomInfoHelp() );
                            return true;
                        }

                        Room room = manager.getRoom( index );

                        if( room == null ){
                            sender.sendMessage( messenger.getNotARoom( index ) );
                            return true;
                        }

                        room.update();
                        sender.sendMessage( messenger.getRoomInfo( room ) );

                        return true;
                    }
                }

                if( cmdSupport.contains( Language.EN ) && args[0].equalsIgnoreCase( "rent" ) ||
                        cmdSupport.contains( Language.DE ) && args[0].equalsIgnoreCase( "mieten" ) )
                {
                    if( !( sender instanceof Player ) )
                        throw new OnlyPlayerException();
                    Player player = (Player) sender;

                    // Rent needs between one and four numeric arguments after the subcommand; a
                    // bare "rent" or too many arguments shows help.
                    if( args.length == 1 || args.length > 5 )
                    {
                        player.sendMessage( messenger.getRentHelp() );
                        return true;
                    }

                    Room room = manager.getRoom( player.getLocation() );

                    if( room == null )
                    {
                        player.sendMessage( messenger.getNotInARoom() );
                        return true;
                    }

                    // Refreshing first makes isRented reflect the room's current state before the
                    // room is treated as taken.
                    room.update();

                    if( room.isRented() ){
                        player.sendMessage( messenger.getAlreadyRented() );
                        return true;
                    }

                    long months = 0, days = 0, hours = 0, minutes = 0;

                    // The last argument is always minutes; each extra leading argument adds a larger unit
                    try{
                        // For example, "rent 1 30" has length 3, giving hours=1 and minutes=30,
                        // while "rent 45" gives minutes=45 only.
                        switch( args.length ){
                            case 2:
                                minutes = Long.parseLong( args[1] );
                                break;
                            case 3:
                                hours = Long.parseLong( args[1] );
                                minutes = Long.parseLong( args[2] );
                                break;
                            case 4:
                                days = Long.parseLong( args[1] );
                                hours = Long.parseLong( args[2] );
                                minutes = Long.parseLong( args[3] );
                                break;
                            case 5:
                                months = Long.parseLong( args[1] );
                                days = Long.parseLong( args[2] );
                                hours = Long.parseLong( args[3] );
                                minutes = Long.parseLong( args[4] );
                                break;
                        }
                    }catch( NumberFormatException e ){
                        player.sendMessage( messenger.getRentHelp() );
                        return true;
                    }

                    // Long.parseLong accepts a leading minus sign, so negative units are rejected
                    // here.
                    if( months < 0 || days < 0 || hours < 0 || minutes < 0 ){
                        player.sendMessage( messenger.getRentHelp() );
                        return true;
                    }

                    Owner newOwner = MainRentManager.getOwner( player );

                    // The four units are combined into milliseconds by DurationCalculator and
                    // priced by the room; a negative result is treated as bad input.
                    int price = room.getPriceForDuration( DurationCalculator.getDurationInMillis( months, days, hours, minutes ) );

                    if( price < 0 ){
                        player.sendMessage( messenger.getRentHelp() );
                        return true;
                    }

                    // A paid room never rents for 0. If the computed price rounds to 0, such as
                    // for a very short stay, 1 is charged instead. Rooms whose base price is 0
                    // stay free.
                    if( price == 0 && room.getPrice() != 0 )
                        price = 1;

                    try{
                        // canPay may throw CannotPayExactException, which gets its own message;
                        // nothing has been charged at this point.
                        if( !newOwner.canPay( price ) ){
                            player.sendMessage( messenger.getNotEnoughMoney() );
                            return true;
                        }
                    }catch( CannotPayExactException e ){
                        player.sendMessage( messenger.getNotExactMoney() );
                        return true;
                    }

                    // Payment is taken before the room is assigned, and only after both checks
                    // above passed.
                    newOwner.pay( price );

                    room.rent( newOwner, months, days, hours, minutes );

                    player.sendMessage( messenger.getRoomRented() );

                    return true;
                }
            }

            // This branch lies outside both permission blocks, so any sender reaches it; the
            // ownership check below is its only gate.
            if( cmdSupport.contains( Language.EN ) && args[0].equalsIgnoreCase( "continueRent" ) ||
                    cmdSupport.contains( Language.DE ) && args[0].equalsIgnoreCase( "erweiterMiete" ) ){

                if( !( sender instanceof Player ) )
                    throw new OnlyPlayerException();

                Player player = (Player) sender;

                if( args.length == 1 || args.length > 5 ){
                    player.sendMessage( messenger.getRentHelp() );
                    return true;
                }

                Room room = manager.getRoom( player.getLocation() );

                if( room == null )
                {
                    player.sendMessage( messenger.getNotInARoom() );
                    return true;
                }

                room.update();

                // Only the current renter may extend; an unrented room or another player's room is
                // refused.
                if( !room.isRented() || !room.getOwner().getOfflinePlayer().equals( player ) ){
                    sender.sendMessage( messenger.getNotOwner() );
                    return true;
                }

                Owner owner = room.getOwner();

                long months = 0, days = 0, hours = 0, minutes = 0;

                try{
                    // Same argument layout as rent: the last value is minutes, and each extra
                    // leading value adds hours, then days, then months.
                    switch( args.length ){
                        case 2:
                            minutes = Long.parseLong( args[1] );
                            break;
                        case 3:
                            hours = Long.parseLong( args[1] );
                            minutes = Long.parseLong( args[2] );
                            break;
                        case 4:
                            days = Long.parseLong( args[1] );
                            hours = Long.parseLong( args[2] );
                            minutes = Long.parseLong( args[3] );
                            break;
                        case 5:
                            months = Long.parseLong( args[1] );
                            days = Long.parseLong( args[2] );
                            hours = Long.parseLong( args[3] );
                            minutes = Long.parseLong( args[4] );
                            break;
                    }
                }catch( NumberFormatException e ){
                    player.sendMessage( messenger.getRentHelp() );
                    return true;
                }

                if( months < 0 || days < 0 || hours < 0 || minutes < 0 ){
                    player.sendMessage( messenger.getRentHelp() );
                    return true;
                }

                int price = room.getPriceForDuration( DurationCalculator.getDurationInMillis( months, days, hours, minutes ) );

                // Pricing, zero rounding and payment follow the same rules as renting.
                if( price < 0 ){
                    player.sendMessage( messenger.getRentHelp() );
                    return true;
                }

                if( price == 0 && room.getPrice() != 0 )
                    price = 1;

                try{
                    if( !owner.canPay( price ) ){
                        player.sendMessage( messenger.getNotEnoughMoney() );
                        return true;
                    }
                }catch( CannotPayExactException e ){
                    player.sendMessage( messenger.getNotExactMoney() );
                    return true;
                }

                owner.pay( price );

                // Extends the existing rental by the parsed units instead of starting a new one.
                room.continueRent( months, days, hours, minutes );

                player.sendMessage( messenger.getRoomRented() );

                return true;
            }
        }catch( OnlyPlayerException e ){
            sender.sendMessage( messenger.getOnlyPlayers() );
            return true;
        }

        // Reached by unknown words, disabled-language words and subcommands the sender lacks
        // permission for.
        sender.sendMessage( messenger.getCommandError() );
        return true;
    }

    private void sendPluginInfo( CommandSender sender )
    {
        sender.sendMessage( messenger.getPluginInfo() );
    }

    /**
     * The page number is passed to the messenger without a range check.
     */
    private void sendHelp( CommandSender sender, int page )
    {
        sender.sendMessage( messenger.getHelpPage( page ) );
    }
}
