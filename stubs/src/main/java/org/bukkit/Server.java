// Stands in for the server: loads the plug-in jar named on the command line, then reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;

public class Server {
	private final PluginManager pluginManager;
	private final List<Player> players = new ArrayList<Player>();
	private final World world = new World();
	private final Thread primaryThread = Thread.currentThread();

	public Server(File pluginsFolder) {
		pluginManager = new PluginManager(pluginsFolder);
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.getPluginManager().loadPlugin(new File(args[0]));
		System.out.println("Done. Type: join NAME [op] | chat NAME MESSAGE | stop");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.console(line.trim());
		}
	}

	/** Runs one console line: "join NAME [op]" or "chat NAME MESSAGE", whose event fires on a chat thread. */
	public void console(String line) throws InterruptedException {
		String[] words = line.split(" ", 3);
		Player sender = words.length == 3 && words[0].equals("chat") ? getPlayer(words[1]) : null;
		if (words[0].equals("join") && words.length > 1) {
			Player player = new CraftPlayer(words[1], words.length > 2 && words[2].equals("op"), new Location(players.size() * 10 + 0.5, 64, -2.5), world);
			players.add(player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}else if (sender != null) {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(sender, words[2]);
			Thread chat = new Thread(() -> pluginManager.callEvent(event));
			chat.start();
			chat.join();
			if (!event.isCancelled()) {
				for (Player player : players) {
					// Sends a plain "<name> message" line to every player, ignoring the format and
					// recipient set that Bukkit's chat event carries.
					player.sendMessage("<" + sender.getDisplayName() + "> " + event.getMessage());
				}
			}
		}else if (!line.isEmpty()) {
			System.out.println("[console] not understood (no such player online?): " + line);
		}
		// Queued tasks run only here, after each console line, not once per tick as with Bukkit's
		// scheduler.
		Bukkit.getScheduler().runTasks();
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == primaryThread;
	}

	private Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) return player;
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The live list of online players; a kicked player leaves it. */
	public List<Player> getOnlinePlayers() {
		return players;
	}
}
