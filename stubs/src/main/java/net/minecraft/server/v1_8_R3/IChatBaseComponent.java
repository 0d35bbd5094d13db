// Stands in for the server: a chat component and its text. ChatSerializer parses the game's chat JSON with Gson,
// leniently as the game does, so text that breaks the JSON throws.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class IChatBaseComponent {
	private final String text;

	private IChatBaseComponent(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}

	public static class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			JsonElement element = JsonParser.parseString(json);
			return new IChatBaseComponent(element.isJsonObject() ? element.getAsJsonObject().get("text").getAsString() : element.getAsString());
		}
	}
}
