/*
 * Runs MainRentManager.updateAll each time the scheduler timer started in onEnable fires.
 */
package de.lanvano.travoriarenta;

import org.bukkit.scheduler.BukkitRunnable;

public class RentableUpdater extends BukkitRunnable{

	MainRentManager manager = MainRentManager.getInstance();
	
	@Override
	public void run() {
		manager.updateAll();
	}

}
