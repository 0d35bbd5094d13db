// Stands in for the server: a player's network connection; each packet sent prints a line naming the player.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class PlayerConnection {
	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(Object packet) {
		System.out.println("[" + player.getName() + "] " + packet);
	}
}
