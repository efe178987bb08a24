/*
 * Turns marked signs into rent signs and runs a two-step rent dialog. When a permitted player
 * writes a sign whose first line is the marker, signSet checks the ID on the second line, rewrites
 * the sign with the rentable's title, ID, price and period, and registers it with RentSignManager.
 * Right-clicking a registered sign stores that rentable for the player in the manager and asks how
 * long to rent. The /rent command then takes that entry out, parses the duration, charges the
 * player and starts or extends the rent, so it only works after such a click.
 */
package de.lanvano.travoriarenta.rents.rentsign;

import de.lanvano.travoriarenta.MainRentManager;
import de.lanvano.travoriarenta.exceptions.CannotPayExactException;
import de.lanvano.travoriarenta.rents.Owner;
import de.lanvano.travoriarenta.rents.Rentable;
import de.lanvano.travoriarenta.room.RoomMessenger;
import de.lanvano.travoriarenta.utility.DurationCalculator;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class RentSignEventListenerAndExecutor 
    implements Listener, CommandExecutor {

    private RentSignMessenger signMessenger = RentSignMessenger.getInstance();
    private RoomMessenger roomMessenger = RoomMessenger.getInstance();
    

    @EventHandler (priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void signSet(SignChangeEvent event) {
        final String[] lines = event.getLines();
        
        // Signs whose first line is not the marker (case ignored) return here, so ordinary signs
        // are left as typed.
        if (!lines[0].equalsIgnoreCase("TravRentA")) return;

        if (!event.getPlayer().hasPermission("lanvanoRentA.signs")) {
            event.getPlayer().sendMessage(signMessenger.getCommandError());
            return;
        }
        
        int rentableID;
        try {
            // The second line must be a plain integer: "12" passes, while "ID 12" fails and the
            // player is told the text is no valid ID.
            rentableID = Integer.parseInt(lines[1]);
        } catch (NumberFormatException e) {
            event.getPlayer()
                .sendMessage(signMessenger.getNotAValidID(lines[1]));
            return;
        }
        
        final Rentable rentableObject =
            MainRentManager.getInstance().getRentableObject(rentableID);
        
        // A null lookup means no rentable has that ID; the sign keeps its typed text and is not
        // registered.
        if (rentableObject == null) {
            event.getPlayer()
                .sendMessage(signMessenger.getIDDoesNotExist(rentableID));
            return;
        }
        
        // Setting the text of the sign
        event.setLine(0, (lines[2].equals("") ? rentableObject.getObjectType()
            : lines[2]));
        // The title line was set just above because it reads the typed third line, which
        // setLine(2) replaces here; the last line shows the period in whole hours, so 86400000 ms
        // gives "per 24h" and 5400000 ms is cut down to "per 1h".
        event.setLine(1, "ID: " + rentableObject.getObjectIndex());
        event.setLine(2, "Price: " + rentableObject.getPrice());
        event.setLine(3, "per " + (int) (Rentable.getPeriod() / 3600000l)
            + "h");
        
        // Saving the sign
        RentSignManager.getInstance()
            .addRentSign(new RentSign(event.getBlock(), rentableObject));
    }
    
    
    @EventHandler (priority = EventPriority.LOW)
    public void startRentDialog(PlayerInteractEvent event) {
        // Players without the user permission get no dialog and the click passes through
        // untouched.
        if (!event.getPlayer().hasPermission("lanvanoRentA.user")) return;
        
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK &&
            event.getClickedBlock() != null) {
            // Only the three sign block types go on to the manager lookup; any other clicked block
            // returns here.
            if (event.getClickedBlock().getType() != Material.SIGN &&
                event.getClickedBlock().getType() != Material.SIGN_POST &&
                event.getClickedBlock().getType() != Material.WALL_SIGN) {
                return;
            }
            
            final RentSign rentSign =
                RentSignManager.getInstance()
                    .getRentSign(event.getClickedBlock());
            
            if (rentSign == null) return;
    
            // A rented object can only be reopened by its current owner, who may extend it; anyone
            // else is told it is taken and no pending entry is stored.
            if (rentSign.getRentableObject().isRented() && 
                !MainRentManager.getOwner(event.getPlayer())
                    .equals(rentSign.getRentableObject().getOwner())) {
                
                event.getPlayer().sendMessage(roomMessenger.getAlreadyRented());
                return;
            }
            
            // Stores the clicked rentable per player, replacing any earlier click, so the next
            // /rent applies to the most recently clicked sign.
            RentSignManager.getInstance()
                .putPlayerClicked(event.getPlayer(), 
                    rentSign.getRentableObject());
            
            event.getPlayer().sendMessage(signMessenger.getHowLongRentQuestion());
        }
    }
    

    @Override
    public boolean onCommand(CommandSender sender, Command command,
        String label, String[] args) {

        if (!(sender instanceof Player)) {
            sender.sendMessage(signMessenger.getOnlyPlayers());
            return true;
        }
        if (!sender.hasPermission("lanvanoRentA.user")) {
            sender.sendMessage(signMessenger.getCommandError());
            return true;
        }
        
        // One to four numbers are accepted; any other count shows the usage line and leaves the
        // player's pending click in place.
        if (args.length < 1 || args.length > 4) {
            sender.sendMessage(signMessenger.getRentHelp());
            return true;
        }
        
        final Player player = (Player) sender;
        // Taking the entry out here means each click allows one /rent attempt; even a malformed
        // duration further down needs a new click.
        final Rentable rent = RentSignManager.getInstance().removePlayer(player);
        
        if (rent == null) {
            sender.sendMessage(signMessenger.getNoSignRegistered());
            return true;
        }
        
        rent.update();
        
        // Parsing the requested duration
        long months = 0, days = 0, hours = 0, minutes = 0;
        try {
            // Numbers fill from the smallest unit upward: one argument is minutes, two are hours
            // and minutes, three add days, four add months, so "/rent 1 2 30" means 1 day, 2 hours
            // and 30 minutes.
            switch (args.length) {
                case 1: {
                    minutes = Long.parseLong(args[0]);
                    break;
                } case 2: {
                    hours = Long.parseLong(args[0]);
                    minutes = Long.parseLong(args[1]);
                    break;
                } case 3: {
                    days = Long.parseLong(args[0]);
                    hours = Long.parseLong(args[1]);
                    minutes = Long.parseLong(args[2]);
                    break;
                } case 4: {
                    months = Long.parseLong(args[0]);
                    days = Long.parseLong(args[1]);
                    hours = Long.parseLong(args[2]);
                    minutes = Long.parseLong(args[3]);
                    break;
                }
            }
        } catch (NumberFormatException e) {
            player.sendMessage(signMessenger.getRentHelp());
            return true;
        }
        
        // Negative values are refused, while zero is allowed, so "/rent 0" goes on to pricing with
        // an empty duration.
        if (months < 0 || days < 0 || hours < 0 || minutes < 0) {
            player.sendMessage(signMessenger.getRentHelp());
            return true;
        }
        
        // Actual payment and rent
        if (rent.isRented()) {
            // Only the player recorded as owner may extend a rented object.
            if (!rent.getOwner().getOfflinePlayer().equals(player)) {
                player.sendMessage(signMessenger.getAlreadyRented());
                return true;
            }
        
            final Owner owner = rent.getOwner();
        
            int price =
                rent.getPriceForDuration(DurationCalculator
                    .getDurationInMillis(months, days, hours, minutes));
        
            // A duration too short to cost anything still costs 1 unless the object's own price is
            // 0; for example, a one-minute rent of a priced object that prices to 0 charges 1.
            if (price == 0 && rent.getPrice() != 0) price = 1;
        
            try {
                // canPay either reports too little money or throws CannotPayExactException, each
                // with its own message; nothing is paid in either case.
                if (!owner.canPay(price)) {
                    player.sendMessage(signMessenger.getNotEnoughMoney());
                    return true;
                }
            } catch (CannotPayExactException e) {
                player.sendMessage(signMessenger.getNotExactMoney());
                return true;
            }
        
            // Payment is taken before continueRent is called with the same four values that were
            // priced.
            owner.pay(price);
            rent.continueRent(months, days, hours, minutes);
            player.sendMessage(roomMessenger.getRoomRented());
        
        
            
        } else {
            // A free object goes to the Owner mapped to this player, charged the same way before
            // rent() starts the rent with the parsed duration.
            final Owner newOwner = MainRentManager.getOwner(player);
        
            int price =
                rent.getPriceForDuration(DurationCalculator.getDurationInMillis
                    (months, days, hours, minutes));
        
            if (price == 0 && rent.getPrice() != 0) price = 1;
        
            try {
                if (!newOwner.canPay(price)) {
                    player.sendMessage(signMessenger.getNotEnoughMoney());
                    return true;
                }
            } catch (CannotPayExactException e) {
                player.sendMessage(signMessenger.getNotExactMoney());
                return true;
            }
        
            newOwner.pay(price);
            rent.rent(newOwner, months, days, hours, minutes);
            player.sendMessage(roomMessenger.getRoomRented());
        
        }
        
        // Returns true on every path so the server never prints its own usage text; each failure
        // sends its own message instead.
        return true;
    }

}
