// Stands in for the server: a title packet, carrying the title, the subtitle or the fade times in ticks.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle {
	public enum EnumTitleAction {
		TITLE, SUBTITLE
	}

	private final String shown;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent component) {
		shown = action.name().toLowerCase() + ": " + component;
	}

	public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
		shown = "title times: fade in " + fadeIn + ", stay " + stay + ", fade out " + fadeOut;
	}

	@Override
	public String toString() {
		return shown;
	}
}
