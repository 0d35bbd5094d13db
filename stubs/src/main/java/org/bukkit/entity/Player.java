// Stands in for the server: an online player; everything that reaches the player prints a line naming it.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public class Player implements CommandSender {
	private final String name;
	private final boolean op;
	private final Location location;
	private final World world;

	public Player(String name, boolean op, Location location, World world) {
		this.name = name;
		this.op = op;
		this.location = location;
		this.world = world;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	/** The id an offline-mode server gives this name. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return world;
	}

	/** An operator holds every permission that no plug-in declares; this server knows of no declared ones. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean isOp() {
		return op;
	}

	public void sendMessage(String message) {
		show("chat: " + message);
	}

	public void setHealth(double health) {
		show("health: " + health);
	}

	public void setFireTicks(int ticks) {
		show("fire: " + ticks + " ticks");
	}

	public boolean addPotionEffect(PotionEffect effect) {
		show("potion effect: " + effect);
		return true;
	}

	public void kickPlayer(String message) {
		if (!Bukkit.getServer().isPrimaryThread()) throw new IllegalStateException("Asynchronous player kick!");
		Bukkit.getServer().getOnlinePlayers().remove(this);
		show("kicked: " + message);
	}

	public void setBanned(boolean banned) {
		show("banned: " + banned);
	}

	protected void show(String line) {
		System.out.println("[" + name + "] " + line);
	}
}
