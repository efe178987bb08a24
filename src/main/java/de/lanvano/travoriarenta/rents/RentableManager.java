/*
 * Contract for a manager of one Rentable subtype: it checks all its objects for expired rents,
 * writes them to and reads them back from a YAML configuration, and looks objects up by their
 * object index.
 */
package de.lanvano.travoriarenta.rents;

import org.bukkit.configuration.file.YamlConfiguration;

public interface RentableManager<T extends Rentable> {

	/**
	 * Updates all Rooms if the rent expired.
	 */
	public void updateAllRentableObjects();
	
	/**
	 * Returns all rooms in a configuration section.
	 *
	 * @param config the config file to be written to.
	 */
	public void addAllConfigurationSections(YamlConfiguration config);

	/**
	 * Reads all rooms from the config.
	 *
	 * @param config the config file to be read.
	 */
	public void transformAllMySectionsToObjects(YamlConfiguration config);

	/**
	 * Gets a rentable object by its specified index.
	 *
	 * @param objectIndex id of the object to return.
	 * @return the Rentable Object.
	 */
	public T getRentableObject(int objectIndex);
}
