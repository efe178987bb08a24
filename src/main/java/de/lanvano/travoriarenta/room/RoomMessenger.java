/*
 * Builds the German or English chat texts that the room-renting commands send: plugin info,
 * position-setting feedback, usage hints, errors, and multi-line room, region and help views. One
 * shared instance is handed out, and its language is read once when it is created. Each getter
 * switches on that language, fills the inherited returnString or returnStrings buffer with
 * colour-prefixed text, and returns it. A language other than DE or EN gives an empty string from
 * most single-line getters and an empty array from the plugin-info view.
 */
package de.lanvano.travoriarenta.room;

import de.lanvano.travoriarenta.LanguageManager;
import de.lanvano.travoriarenta.MainRentManager;
import de.lanvano.travoriarenta.Messenger;
import de.lanvano.travoriarenta.rents.Room;
import de.lanvano.travoriarenta.utility.DurationCalculator;
import de.lanvano.travoriarenta.utility.Location2D;

import org.bukkit.Location;

/**
 * Colour fields, the language field and the two buffers used below are inherited from Messenger,
 * so every getter writes into state shared across calls on the one instance.
 */
public class RoomMessenger extends Messenger
{
	/**
	 * Stays null until the first getInstance call creates the shared messenger.
	 */
	private static RoomMessenger instance;
	
	/**
	 * Creates the messenger on first use and returns that same object on every later call, so all
	 * callers share one language setting and one pair of buffers.
	 */
	public static RoomMessenger getInstance()
	{
		if(RoomMessenger.instance == null)
			RoomMessenger.instance = new RoomMessenger();
		return RoomMessenger.instance;
	}
	
	/**
	 * Private so that getInstance is the only way to obtain a messenger. The main language is read
	 * here and nowhere else in this class, so every text built later uses the language that was
	 * active at first use.
	 */
	private RoomMessenger()
	{
		this.language = LanguageManager.getInstance().getMainLanguage();
	}
	
	/**
	 * Returns four lines: a framed headline, a line naming the plugin, the help command to try,
	 * and an author credit.
	 */
	public String[] getPluginInfo()
	{
		// A new array is allocated on each call, so arrays returned earlier are not overwritten by
		// later calls.
		this.returnStrings = new String[4];
		switch(this.language)
		{
			case DE:
				this.returnStrings[0] = headlineBackColor + "------- " + headlineFrontColor + "LanvanoRentA - Room" + headlineBackColor + " -------";
				this.returnStrings[1] = standardTextColor + "Dies ist Teil des plugins LanvanoRentA";
				this.returnStrings[2] = standardTextColor + "Nutze " + commandColor + "/rentARoom help" + standardTextColor + " für Hilfe.";
				this.returnStrings[3] = standardTextColor + "Autor: ExampleDev";
				break;
			case EN:
				this.returnStrings[0] = headlineBackColor + "------- " + headlineFrontColor + "LanvanoRentA - Room" + headlineBackColor + " -------";
				this.returnStrings[1] = standardTextColor + "This is part of the plugin LanvanoRentA";
				this.returnStrings[2] = standardTextColor + "Use " + commandColor + "/rentARoom help" + standardTextColor + " for help.";
				this.returnStrings[3] = standardTextColor + "Author: ExampleDev";
				break;
			default:
				// An unsupported language replaces the four-slot array with an empty one, so
				// callers that loop over the result send nothing.
				this.returnStrings = new String[0];
				break;
		}
		return this.returnStrings;
	}
	
	/**
	 * Confirms that a selection corner was stored. The position is shown as block coordinates plus
	 * the world name, for example "Position 1 set to (10, 64, -3, world)". The location must carry
	 * a world, because its name is read directly.
	 */
	public String getPositionSet(int posNum, Location location)
	{
		// The tag is placed before the language switch and ahead of the colour code, so both
		// languages begin with the same uncoloured prefix.
		this.returnString = "[RentARoom] ";
		switch(this.language)
		{
			case DE:
				this.returnString += standardTextColor + "Position " + posNum + " gesetzt auf (" + location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ() + ", " + location.getWorld().getName() + ").";
				break;
			case EN:
				this.returnString += standardTextColor + "Position " + posNum + " set to (" + location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ() + ", " + location.getWorld().getName() + ").";
				break;
			default:
				// Overwrites the already prepared prefix, so an unsupported language yields an
				// empty string rather than a bare tag.
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Reports the new state of position setting, with the tag prefix as above. True appends
	 * "enabled." or "an.", and false appends "disabled." or "aus.".
	 */
	public String getPositionSetterStatus(boolean enabled)
	{
		this.returnString = "[RentARoom] ";
		switch(this.language)
		{
			case DE:
				this.returnString += standardTextColor + "Position setzen ";
				if(enabled)
					this.returnString += "an.";
				else
					this.returnString += "aus.";
				break;
			case EN:
				this.returnString += standardTextColor + "Position setting ";
				if(enabled)
					this.returnString += "enabled.";
				else
					this.returnString += "disabled.";
				break;
			default:
				// As in getPositionSet, this clears the prefix so that an unsupported language
				// returns an empty string.
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Error text for a creation attempt made while one of the two corners is still missing. Every
	 * branch assigns the buffer outright, so no text from an earlier call can remain in it.
	 */
	public String getNotBothPositionsSet()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = errorColor + "Nicht beide Positionen gesetzt!";
				break;
			case EN:
				this.returnString = errorColor + "Not both positions set!";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Success text that includes the index assigned to the new region, so the player can later
	 * pass it to the region info command.
	 */
	public String getRegionCreated(int index)
	{
		switch(this.language)
		{
			case DE:
				this.returnString = standardTextColor + "Region erstellt mit dem Index " + index + "!";
				break;
			case EN:
				this.returnString = standardTextColor + "Region created with index " + index + "!";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Usage line for creating a room; the price argument is shown as an integer in both languages.
	 */
	public String getCreateRoomHelp()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = standardTextColor + "/rentARoom erstelleRaum <Preis (integer)>";
				break;
			case EN:
				this.returnString = standardTextColor + "/rentARoom createRoom <price (integer)>";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Success text that includes the new room's index, the value the room info command accepts.
	 */
	public String getRoomCreated(int index)
	{
		switch(this.language)
		{
			case DE:
				this.returnString = standardTextColor + "Raum erstellt mit dem Index " + index + "!";
				break;
			case EN:
				this.returnString = standardTextColor + "Room created with index " + index + "!";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Builds five lines for one room: a headline with its index, the lower and higher corners in
	 * block coordinates, the price, and its rental state. The room must be non-null, since its
	 * getters are called without a check.
	 */
	public String[] getRoomInfo(Room room)
	{
		this.returnStrings = new String[5];
		switch(this.language)
		{
			case DE:
				// Each language branch fills all five slots, so no entry stays null for DE or EN.
				this.returnStrings[0] = headlineBackColor + "------- " + headlineFrontColor + "Raum (ID: " + room.getObjectIndex() + ")" + headlineBackColor + " -------";
				this.returnStrings[1] = standardTextColor + "Untere Ecke: " + this.location3DToString(room.getCuboid().getLowerCorner());
				this.returnStrings[2] = standardTextColor + "Obere Ecke: " + this.location3DToString(room.getCuboid().getHigherCorner());
				// The price is labelled in emeralds. When money purchase is enabled, the product
				// of price and conversion ratio is appended after " | $"; for example, a price of
				// 10 with a ratio of 3 shows a value of 30.
				this.returnStrings[3] = standardTextColor + "Preis: " + room.getPrice() + " Emeralds";
				if(MainRentManager.moneyPurchaseEnabled())
				{
					this.returnStrings[3] += " | $" + (room.getPrice() * MainRentManager.getEmeraldToMoneyRatio());
				}
				// The owner is looked up only when the room is rented, so an unrented room never
				// needs an owner.
				if(room.isRented())
				{
					// The remaining duration goes through DurationCalculator, which formats it as
					// text spanning months down to minutes.
					this.returnStrings[4] = standardTextColor + "Dieser Raum ist gemietet von " + room.getOwner().getName() + " für " + DurationCalculator.getDurationInMonthsToMinutes(room.getDurationLeft());
				}
				else
				{
					this.returnStrings[4] = standardTextColor + "Dieser Raum ist nicht gemietet.";
				}
				break;
			case EN:
				// Same five-line layout as the German branch, with English labels.
				this.returnStrings[0] = headlineBackColor + "------- " + headlineFrontColor + "Room (ID: " + room.getObjectIndex() + ")" + headlineBackColor + " -------";
				this.returnStrings[1] = standardTextColor + "Lower Corner: " + this.location3DToString(room.getCuboid().getLowerCorner());
				this.returnStrings[2] = standardTextColor + "Higher Corner: " + this.location3DToString(room.getCuboid().getHigherCorner());
				this.returnStrings[3] = standardTextColor + "Price: " + room.getPrice() + " Emeralds";
				if(MainRentManager.moneyPurchaseEnabled())
				{
					this.returnStrings[3] += " | $" + (room.getPrice() * MainRentManager.getEmeraldToMoneyRatio());
				}
				if(room.isRented())
				{
					this.returnStrings[4] = standardTextColor + "This room is rented by " + room.getOwner().getName() + " for " + DurationCalculator.getDurationInMonthsToMinutes(room.getDurationLeft());
				}
				else
				{
					this.returnStrings[4] = standardTextColor + "This room is not rented.";
				}
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnStrings;
	}
	
	/**
	 * Uses block coordinates, which Bukkit gives as the floor of each coordinate; for example, x =
	 * -0.5 prints as -1.
	 */
	private String location3DToString(Location loc)
	{
		return "(" + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ() + ")";
	}
	
	/**
	 * Prints the two components of a flat corner exactly as Location2D returns them, with no
	 * rounding applied here.
	 */
	private String location2DToString(Location2D loc)
	{
		return "(" + loc.getX() + ", " + loc.getY() + ")";
	}
	
	/**
	 * Error text shown when a new region's area overlaps a stored region.
	 */
	public String getRegionCollide()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = errorColor + "Region kollidiert mit einer bestehenden.";
				break;
			case EN:
				this.returnString = errorColor + "Region collides with an existing one.";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Usage line for looking up a room by its index.
	 */
	public String getRoomInfoHelp()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = standardTextColor + "/rentARoom info <Index (Ganze Zahl)>";
				break;
			case EN:
				this.returnString = standardTextColor + "/rentARoom info <index (integer)>";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Warning shown when an index exists but points at something other than a room. It suggests
	 * the general info command of the main plugin with that same index, for example "/travRentA
	 * info 7".
	 */
	public String getNotARoom(int index)
	{
		switch(this.language)
		{
			case DE:
				// The trailing standard colour is set before the final period, so the period is
				// not rendered in the command colour.
				this.returnString = warningColor + "Der Index ist kein Raum. Versuche " + commandColor + "/travRentA info " + index + standardTextColor + ".";
				break;
			case EN:
				this.returnString = warningColor + "The index does not hold a room. Try " + commandColor + "/travRentA info " + index + standardTextColor + ".";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Usage line for looking up a region by its index.
	 */
	public String getRegionInfoHelp()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = standardTextColor + "/rentARoom info region <Index (Ganze Zahl)>";
				break;
			case EN:
				this.returnString = standardTextColor + "/rentARoom info region <index (integer)>";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Warning for the room lookup that uses the sender's own position when no room contains it.
	 */
	public String getNotInARoom()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = warningColor + "Du stehst in keinem Raum!";
				break;
			case EN:
				this.returnString = warningColor + "You are not standing in a room!";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Warning for the region lookup that uses the sender's own position when no region contains
	 * it.
	 */
	public String getNotInARegion()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = warningColor + "Du stehst in keiner Region!";
				break;
			case EN:
				this.returnString = warningColor + "You are not standing in a region!";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Builds four lines for one region: a headline with its index, both corners in two-dimensional
	 * form, and how many rooms it holds.
	 */
	public String[] getRegionInfo(RoomRegion region)
	{
		this.returnStrings = new String[4];
		switch(this.language)
		{
			case DE:
				this.returnStrings[0] = headlineBackColor + "------- " + headlineFrontColor + "Region (ID: " + region.getObjectIndex() + ")" + headlineBackColor + " -------";
				// The corners are labelled first and second, but they are read from the lower and
				// higher corner of the region's area.
				this.returnStrings[1] = standardTextColor + "Erste Ecke: " + this.location2DToString(region.getRegion().getLowerCorner());
				this.returnStrings[2] = standardTextColor + "Zweite Ecke: " + this.location2DToString(region.getRegion().getHigherCorner());
				// The count comes directly from the region object; nothing here recounts rooms.
				this.returnStrings[3] = standardTextColor + "Anzahl der Räume: " + region.getRoomNumber();
				break;
			case EN:
				this.returnStrings[0] = headlineBackColor + "------- " + headlineFrontColor + "Region (ID: " + region.getObjectIndex() + ")" + headlineBackColor + " -------";
				this.returnStrings[1] = standardTextColor + "First Corner: " + this.location2DToString(region.getRegion().getLowerCorner());
				this.returnStrings[2] = standardTextColor + "Second Corner: " + this.location2DToString(region.getRegion().getHigherCorner());
				this.returnStrings[3] = standardTextColor + "Amount of Rooms: " + region.getRoomNumber();
				break;
			default:
				break;
		}
		return this.returnStrings;
	}
	
	/**
	 * Warning for a region lookup by an index that has no region.
	 */
	public String getNotARegion()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = warningColor + "Es gibt keine Region mit dem gegebenen Index.";
				break;
			case EN:
				this.returnString = warningColor + "There is no region with the given index.";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Usage line for deleting a region; the command expects a code argument.
	 */
	public String getDeleteRegionHelp()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = standardTextColor + "/rentARoom entferneRegion <code>";
				break;
			case EN:
				this.returnString = standardTextColor + "/rentARoom deleteRegion <code>";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Usage line for deleting a room; it uses the same code argument form as region deletion.
	 */
	public String getDeleteRoomHelp()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = standardTextColor + "/rentARoom entferneRaum <code>";
				break;
			case EN:
				this.returnString = standardTextColor + "/rentARoom deleteRoom <code>";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Usage line for renting. The displayed syntax nests the optional leading fields, so minutes
	 * alone may be given, or hours with minutes, and so on up to months.
	 */
	public String getRentHelp()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = standardTextColor + "/rentARoom mieten (((<monts (Integer)>) <days (Integer)>) <hours (Integer)>) <minutes (Integer)>";
				break;
			case EN:
				this.returnString = standardTextColor + "/rentARoom rent (((<monts (Integer)>) <days (Integer)>) <hours (Integer)>) <minutes (Integer)>";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Confirmation shown after a rent succeeds.
	 */
	public String getRoomRented()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = standardTextColor + "Du hast den Raum erfolgreich gemietet.";
				break;
			case EN:
				this.returnString = standardTextColor + "You rented this room successfully.";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Returns one help page. Page 0 is an index of the other pages, page 1 lists the renting and
	 * info commands, and page 2 lists the creation and deletion commands.
	 */
	public String[] getHelpPage(int page)
	{
		// Any page above 2 falls back to the index; for example, page 5 becomes 0 and returns
		// three lines. Negative pages are not adjusted here.
		if(page > 2)
			page = 0;
		switch(this.language)
		{
			case DE:
				// Each page allocates an array sized to its own line count: 3 lines for the index,
				// 7 for page 1 and 6 for page 2.
				switch(page)
				{
					case 0:
						this.returnStrings = new String[3];
						this.returnStrings[0] = headlineBackColor + "-------- " + headlineFrontColor + "Rent a Room" + headlineBackColor + " --------";
						this.returnStrings[1] = standardTextColor + "Page 1: Mieten und Informationen sammeln.";
						this.returnStrings[2] = standardTextColor + "Page 2: Erstellen/Entfernen von Räumen und Raumregionen.";
						break;
					case 1:
						this.returnStrings = new String[7];
						// toString is called on the headline colour so that the concatenation
						// starts from a String and the underline format is appended as text.
						this.returnStrings[0] = headlineFrontColor.toString() + underline + "Rent a Room: Mieten und Informationen sammeln.";
						this.returnStrings[1] = commandColor + "/rentARoom info" + explainColor + " - Gibt Informationen über den Raum, in dem du stehst.";
						this.returnStrings[2] = commandColor + "/rentARoom info <index (Integer)>" + explainColor + " - Gibt Informationen über den Raum mit dem gegebenen Index.";
						this.returnStrings[3] = commandColor + "/rentARoom info region" + explainColor + " - Gibt Informationen über die Region, in der du stehst.";
						this.returnStrings[4] = commandColor + "/rentARoom info region <index (Integer)>" + explainColor + " - Gibt Informationen über die Region mit dem gegebenen Index.";
						this.returnStrings[5] = commandColor + "/rentARoom mieten (((<months>) <days>) <hours>) <minutes> (all Integer)" + explainColor + " - Mietet den Raum, in dem du stehst, für die gegebene Zeit.";
						this.returnStrings[6] = commandColor + "/rentARoom erweiterMiete (((<months>) <days>) <hours>) <minutes> (all Integer)" + explainColor + " - Erweitert die Miete.";
						break;
					case 2:
						this.returnStrings = new String[6];
						this.returnStrings[0] = headlineFrontColor.toString() + underline + "Rent a Room: Erstellen/Entfernen von Räumen und Raumregionen.";
						this.returnStrings[1] = commandColor + "/rentARoom setzePositionen" + explainColor + " - Schaltet um, Positionen mit Links- und Rechtsklick zu setzen.";
						this.returnStrings[2] = commandColor + "/rentARoom erstelleRaum <price (Integer)>" + explainColor + " - Erstellt einen Raum mit dem gegebenen Preis und nutzt die zwei Positionen.";
						this.returnStrings[3] = commandColor + "/rentARoom erstelleRegion" + explainColor + " - Erstellt eine Region und nutzt die zwei Positionen.";
						this.returnStrings[4] = commandColor + "/rentARoom entferneRaum <code (String)>" + explainColor + " - Entfernt den Raum, in dem du stehst.";
						this.returnStrings[5] = commandColor + "/rentARoom entferneRegion <code (String)>" + explainColor + " - Entfernt die Region, in der du stehst.";
						break;
					default:
						// A negative page number reaches this case and produces an empty array.
						this.returnStrings = new String[0];
						break;
				}
				break;
			case EN:
				// Same page layout as the German branch, with English command names and
				// descriptions.
				switch(page)
				{
					case 0:
						this.returnStrings = new String[3];
						this.returnStrings[0] = headlineBackColor + "-------- " + headlineFrontColor + "Rent a Room" + headlineBackColor + " --------";
						this.returnStrings[1] = standardTextColor + "Page 1: Renting and gathering information.";
						this.returnStrings[2] = standardTextColor + "Page 2: Creating/deleting rooms and roomregions.";
						break;
					case 1:
						this.returnStrings = new String[7];
						this.returnStrings[0] = headlineFrontColor.toString() + underline + "Rent a Room: Renting and gathering information.";
						this.returnStrings[1] = commandColor + "/rentARoom info" + explainColor + " - Gives information about the room you are standing in.";
						this.returnStrings[2] = commandColor + "/rentARoom info <index (Integer)>" + explainColor + " - Gives information about the room with the given index.";
						this.returnStrings[3] = commandColor + "/rentARoom info region" + explainColor + " - Gives information about the region you are standing in.";
						this.returnStrings[4] = commandColor + "/rentARoom info region <index (Integer)>" + explainColor + " - Gives information about the region with the given index.";
						this.returnStrings[5] = commandColor + "/rentARoom rent (((<months>) <days>) <hours>) <minutes> (all Integer)" + explainColor + " - Rents the room you are standing in for the given time.";
						this.returnStrings[6] = commandColor + "/rentARoom continueRent (((<months>) <days>) <hours>) <minutes> (all Integer)" + explainColor + " - Continues the rent.";
						break;
					case 2:
						this.returnStrings = new String[6];
						this.returnStrings[0] = headlineFrontColor.toString() + underline + "Rent a Room: Creating/deleting rooms and roomregions.";
						this.returnStrings[1] = commandColor + "/rentARoom setPositions" + explainColor + " - Toggles to set positions with left and right click.";
						this.returnStrings[2] = commandColor + "/rentARoom createRoom <price (Integer)>" + explainColor + " - Creates a room with the given price and uses the two positions.";
						this.returnStrings[3] = commandColor + "/rentARoom createRegion" + explainColor + " - Creates a region using the two positions.";
						this.returnStrings[4] = commandColor + "/rentARoom deleteRoom <code (String)>" + explainColor + " - Deletes the room you are standing in.";
						this.returnStrings[5] = commandColor + "/rentARoom deleteRegion <code (String)>" + explainColor + " - Deletes the region you are standing in.";
						break;
					default:
						this.returnStrings = new String[0];
						break;
				}
				break;
			default:
				break;
		}
		return this.returnStrings;
	}
	
	/**
	 * Warning shown when the sender is not the owner of the room the action targets.
	 */
	public String getNotOwner()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = warningColor + "Du bist nicht der Besitzer dieses Raumes!";
				break;
			case EN:
				this.returnString = warningColor + "You are not owner of this room!";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
	
	/**
	 * Error text shown when a new room's volume overlaps a stored room.
	 */
	public String getRoomCollide()
	{
		switch(this.language)
		{
			case DE:
				this.returnString = errorColor + "Raum kollidiert mit einem existierendem.";
				break;
			case EN:
				this.returnString = errorColor + "Room collides with an existing one.";
				break;
			default:
				this.returnString = "";
				break;
		}
		return this.returnString;
	}
}
