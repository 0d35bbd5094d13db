// Stands in for the server: a chat packet; position 2 is the action bar above the hotbar.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat {
	private final IChatBaseComponent component;
	private final byte position;

	public PacketPlayOutChat(IChatBaseComponent component, byte position) {
		this.component = component;
		this.position = position;
	}

	@Override
	public String toString() {
		return (position == 2 ? "action bar: " : "chat: ") + component;
	}
}
