// Stands in for the server: the server's own side of a player, which holds its network connection.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(this));

	public CraftPlayer(String name, boolean op, Location location, World world) {
		super(name, op, location, world);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
