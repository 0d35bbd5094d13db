/*
 * Checks each chat message word by word against the slang map filled by Main.loadConfig. For every
 * word that matches, from a player without the exempt permission, it rewrites that word in the
 * message to its replacement. It also fires a particle and the configured effect, shows action-bar
 * and title notices, and optionally logs and reports the word. The event arrives on an
 * asynchronous thread, so the console particle command and the effect are queued onto the main
 * server thread with runTask. Packets and the message rewrite happen directly in the handler.
 */
package me.Niall7459.AntiSlangPlus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	Main plugin;
	public ChatListener(Main instance) {
		plugin = instance;
	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		// Splits on single spaces only, so "omg!" keeps its punctuation and misses the key "omg".
		// A word typed twice runs the whole block twice, once per occurrence, even though the
		// first replaceAll already rewrote both.
		for(String word : event.getMessage().split(" ")) {
			// The lookup lowercases the typed word, as loadConfig does the keys, so case never
			// matters.
			if(!(plugin.getSlangMap().containsKey(word.toLowerCase()))) continue;
			// Exempt players are left alone: the message passes unchanged and no notice is sent.
			if (event.getPlayer().hasPermission("antislang.exempt")) {
				event.setCancelled(false);
			}else {
				// Coordinates are captured now, so the scheduled particle appears where the player
				// stood when they chatted.
				int x = event.getPlayer().getLocation().getBlockX();
				int y = event.getPlayer().getLocation().getBlockY();
				int z = event.getPlayer().getLocation().getBlockZ();
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "particle mobappearance " + x + " " + y + " " + z + " 0 0 0 0 0"));
				if(plugin.getConfig().getBoolean("general.enable-broadcasts")) {
					// Every online player gets the broadcast, the offender included; the personal
					// notice sent next then replaces it on the offender's action bar.
					for (Player all : Bukkit.getServer().getOnlinePlayers()) {
						Util.sendActionBar(all, Util.replaceColorMacros(Util.replaceMacros(event.getPlayer(), plugin.getConfig().getString("messages.prefix") + " " + plugin.getConfig().getString("messages.slang-broadcast-message"))));
					}
				}
				Util.sendActionBar(event.getPlayer(), Util.replaceColorMacros(Util.replaceMacros(event.getPlayer(), plugin.getConfig().getString("messages.prefix") + " " + plugin.getConfig().getString("messages.slang-message"))));
				Bukkit.getScheduler().runTask(plugin, () -> Util.CastEffect(event.getPlayer(), plugin.getConfig().getString("general.slang-effect")));
				// Replaces every case-sensitive occurrence of the typed word as a whole word, so "omg"
				// leaves "omgosh" as it is.
				event.setMessage(event.getMessage().replaceAll("(?<![^ ])" + Pattern.quote(word) + "(?![^ ])",  Matcher.quoteReplacement(plugin.slangMap.get(word.toLowerCase()))));
				if(plugin.getConfig().getBoolean("general.enable-title")) {
					String TitleMsg = Util.replaceColorMacros(Util.replaceMacros(event.getPlayer(), plugin.getConfig().getString("messages.title-msg")));
					String SubTitleMsg = Util.replaceColorMacros(Util.replaceMacros(event.getPlayer(), plugin.getConfig().getString("messages.subtitle-msg")));
					Util.sendTitle(event.getPlayer(), TitleMsg, SubTitleMsg, plugin.getConfig().getInt("tweaks.title-fadein"), plugin.getConfig().getInt("tweaks.title-stay"), plugin.getConfig().getInt("tweaks.title-fadeout"));
				}
				// Logging and reporting use the flags cached by Main.loadConfig, while broadcasts
				// and titles read the config afresh on each match.
				if(plugin.enablelog == true) {Util.log(event.getPlayer(), word);}
				if(plugin.enablereport == true) {Util.report(event.getPlayer(), word);}
			}
		}
	}
}
