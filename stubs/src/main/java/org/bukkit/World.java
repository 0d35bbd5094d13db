// Stands in for the server: the one world; what happens in it prints a line.
package org.bukkit;

public class World {
	public void strikeLightningEffect(Location location) {
		System.out.println("[world] lightning effect at " + location);
	}

	public void strikeLightning(Location location) {
		System.out.println("[world] lightning strike at " + location);
	}

	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		System.out.println("[world] explosion at " + x + " " + y + " " + z + ", power " + power);
		return true;
	}
}
