/*
 * Base class for anything that can be rented: it holds the owner, the price per period, the rent
 * start and the duration, and it drives expiry. rent sets the owner, registers this object in that
 * Owner's list and stamps the start time. update, called regularly, compares the clock against
 * start plus duration; on expiry it unregisters from the Owner, drops the owner, resets the start
 * to -1 and lets the subclass wipe its contents through clearRentableObject. Subclasses persist
 * the shared fields with addRentableAttributesToSection and getRentableAttributesFromSection, and
 * the static period and nextIndex are shared by all rentables.
 */
package de.lanvano.travoriarenta.rents;

import de.lanvano.travoriarenta.MainRentManager;
import de.lanvano.travoriarenta.utility.DurationCalculator;

import org.bukkit.configuration.ConfigurationSection;

public abstract class Rentable {

	/**
	 * Length in milliseconds that price pays for, shared by all rentables; the default is 24 hours
	 * (24 × 60 × 60 × 1000).
	 */
	private static long period=86400000;
    /**
     * Next free object index, shared by all subclasses; Room's public constructors read it and
     * then post-increment it.
     */
    protected static int nextIndex=0;
    private Owner theOwner;
    private int price;
    /**
     * Set to the current time by rent, and to -1 on expiry or when loaded without a saved start.
     */
    private long rentStart;
    private long duration;
    private int objectIndex;

    /**
     * Returns the next index number free for an object.
     *
     * @return The next object index.
     */
	public static int getNextIndex() {
		return nextIndex;
	}

	/**
	 * Sets the next index number.
	 *
	 * @param nextIndex new value of next object index.
	 */
	public static void setNextIndex(int nextIndex) {
		Rentable.nextIndex = nextIndex;
	}

	/**
	 * Returns the object's index.
	 *
	 * @return The object index.
	 */
	public int getObjectIndex() {
		return objectIndex;
	}

	/**
	 * Sets the object's index.
	 *
	 * @param objectIndex new object index.
	 */
	public void setObjectIndex(int objectIndex) {
		this.objectIndex = objectIndex;
	}

	/**
	 * Returns the object's owner.
	 *
	 * @return the owner, or null if the object is not rented.
	 */
	public Owner getOwner() {
		return theOwner;
	}

	/**
	 * Sets the object's owner.
	 *
	 * @param owner new owner.
	 */
	public void setOwner(Owner owner) {
		if (owner == null){
            throw new IllegalArgumentException();
        }

		this.theOwner = owner;
	}

	/**
	 * Returns whether the room has an owner or not.
	 *
	 * @return true if it has an owner, else false.
	 */
	public boolean hasOwner(){
		if (theOwner != null)
			return true;
		else
			return false;
	}

	/**
	 * Returns a value for the amount of emeralds needed for duration.
	 *
	 * @param duration period to rent for.
	 * @return amount of emeralds.
	 */
	public int getPriceForDuration(long duration){
		// Prorates price over period in long arithmetic before the cast, truncating any fraction.
		// Example: price 10 and a duration of 36 hours (129600000 ms) give 10 × 129600000 /
		// 86400000 = 15, while one hour gives 0.
		return (int) ((duration * price)/period);
	}

	/**
	 * Sets the period for rents.
	 *
	 * @param period period is day to be used in intervals.
	 */
	public static void setPeriod(long period){
		Rentable.period = period;
	}

	/**
	 * Gets the period for rents.
	 *
	 * @return period period is day to be used in intervals.
	 */
	public static long getPeriod(){
		return period;
	}

    /**
     * Gets the price of this Room.
     *
     * @return the price of this Room.
     */
    public int getPrice() {
        return price;
    }

    /**
     * Sets the price of this Room.
     *
     * @param price the price of this Room.
     */
    public void setPrice(int price) {
        if (price < 0){
            throw new IllegalArgumentException("Price must not be smaller than 0");
        }
        this.price = price;
    }

    /**
     * Sets the duration of this Room with a duration in milliseconds.
     *
     * @param duration length of this Room should be in milliseconds.
     */
    public void setDurationInMillis(long duration) {
        if (duration <= 0){
            throw new IllegalArgumentException("Duration must be greater than 0 (" + duration + ")!");
        }
        this.duration = duration;
    }

    /**
     * Sets the duration of this Room.
     *
     * @param months  number of months, must be 0 or more
     * @param days    number of days, must be 0 or more
     * @param hours   number of hours, must be 0 or more
     * @param minutes number of minutes, must be 0 or more
     */
    public void setDuration(long months, long days, long hours, long minutes) {
        if (months < 0 || days < 0 || hours < 0 || minutes < 0)
            throw new IllegalArgumentException("All durations must not be lower 0");

        // Each part is already known to be non-negative, so this only rejects the case where all
        // four are zero.
        if (months + days + hours + minutes <= 0)
            throw new IllegalArgumentException("The duration must be greater than 0 (" + duration + ")!");

        setDurationInMillis(DurationCalculator.getDurationInMillis(months, days, hours, minutes));
    }

    /**
     * Returns the duration of this Rentable object.
     *
     * @return duration of Rentable.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Returns the left rent time.
     *
     * @return amount of time left until the room rent expires.
     */
    public long getDurationLeft() {
        // Negative once the rent has run out; after expiry rentStart is -1, so the result no
        // longer measures any remaining time.
        return rentStart + duration - System.currentTimeMillis();
    }

    /**
     * Returns if this room is rented.
     *
     * @return true if this room is rented, else false.
     */
    public boolean isRented() {
        if (theOwner != null)
            return true;
        else
            return false;
    }

    /**
     * Rents this Room to an owner
     *
     * @param newOwner   the new owner as a Owner object
     * @param durationInMillis rental period in milliseconds
     */
    public void rent(Owner newOwner, long durationInMillis) {
        // The owner and the duration are validated by their setters before the object is
        // registered with the Owner; the start time is stamped last, at the moment of renting.
        setDurationInMillis(durationInMillis);
        setOwner(newOwner);
        theOwner.rentObject(this);
        rentStart = System.currentTimeMillis();
    }

    /**
     * Rents this Room to an owner
     *
     * @param newOwner the new owner as a Owner object
     * @param months  number of months, must be 0 or more
     * @param days    number of days, must be 0 or more
     * @param hours   number of hours, must be 0 or more
     * @param minutes number of minutes, must be 0 or more
     */
    public void rent(Owner newOwner, long months, long days, long hours, long minutes) {
        rent(newOwner, DurationCalculator.getDurationInMillis(months, days, hours, minutes));
    }

    /**
     * Continues the rent period of this Room for a certain time.
     *
     * @param months  number of months, must be 0 or more
     * @param days    number of days, must be 0 or more
     * @param hours   number of hours, must be 0 or more
     * @param minutes number of minutes, must be 0 or more
     */
    public void continueRent(long months, long days, long hours, long minutes) {
        continueRent(DurationCalculator.getDurationInMillis(months, days, hours, minutes));
    }

    /**
     * Continues the rent period of this Room for a certain time.
     *
     * @param durationInMillis duration to rent for in milliseconds.
     */
    public void continueRent(long durationInMillis) {
        // Lengthens the total duration while keeping rentStart, so the end time moves later by
        // exactly the added amount; there is no owner or payment check here.
        setDurationInMillis(getDuration() + durationInMillis);
    }

	/**
	 * Checks if the room rent is expired.
	 */
	public void update() {
		// A rent expires only once the clock is strictly past rentStart + duration; unrented
		// objects are skipped.
		if (theOwner != null && System.currentTimeMillis() - (rentStart + duration) > 0)
			rentExpired();
	}

	/**
	 * Called if room has expired
	 */
	private void rentExpired() {
		// The object unregisters from the Owner before the owner reference is dropped, because
		// theOwner is needed to make that call.
		theOwner.rentExpired(this);
		theOwner = null;
		rentStart = -1;
		clearRentableObject();
	}

	/**
	 * Called to write all data to a configuration section.
	 *
	 * @param section the configuration section the data is written to.
	 */
	protected void addRentableAttributesToSection(ConfigurationSection section) {
		// Owner, duration and start are written only while the object is rented, and price is
		// always written, so a section without rentStart loads back as unrented.
		if (isRented()){
			section.set("owner", this.getOwner().getName());
			section.set("duration", duration);
			section.set("rentStart", rentStart);
		}
		section.set("price", this.getPrice());
	}

	/**
	 * Called to write all data from a configuration section to the object.
	 *
	 * @param section the configuration section the data is read from.
	 */
	protected void getRentableAttributesFromSection(ConfigurationSection section){
		// A missing rentStart defaults to -1, meaning unrented; owner and duration are read only
		// when a start is present.
		rentStart = section.getLong("rentStart", -1);
		if (rentStart > -1){
			// Only the field is set here; this method does not add the object to the Owner's
			// rented list.
			theOwner = MainRentManager.getOwner(section.getString("owner"));
			duration = section.getLong("duration");
		}
		// Fields are assigned directly, so the setter checks for a negative price and a
		// non-positive duration do not apply to loaded data.
		price = section.getInt("price");
	}

	/**
	 * Gets a player-read description of the room.
	 *
	 * @return String Array with info to the room.
	 */
	public abstract String[] getObjectInfo();

	/**
	 * Returns a String describing the type of the object. (room, box, spawner, etc.)
	 *
	 * @return The object type.
	 */
	public abstract String getObjectType();

	/**
	 * Clears all data for the expired rentable.
	 */
	protected abstract void clearRentableObject();
}
