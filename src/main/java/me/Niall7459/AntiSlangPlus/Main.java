/*
 * Plugin entry point that prepares the config, registers listeners and loads the slang list.
 * onEnable first writes defaults into the config file, then strips single quotes from the message
 * keys that sendTitle wraps in JSON. Next it registers this class for join events and a
 * ChatListener for chat. Last, it parses the slang list into slangMap and caches the feature
 * flags. ChatListener reads slangMap and the cached log and report flags from this instance, so
 * those values stay as loadConfig left them.
 */
package me.Niall7459.AntiSlangPlus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Cached config values; loadConfig overwrites them, and until then they hold these starting
	 * values.
	 */
	Boolean enabletitle = true;
	String sweareffect = null;
	Boolean enablelog = true;
	Boolean enablereport = true;
	Boolean enablebc = true;
	/**
	 * Maps a lowercased slang word to its replacement text. It is package-visible, so ChatListener
	 * reads it both directly and through getSlangMap.
	 */
	HashMap<String, String> slangMap = new HashMap<String, String>();
	Integer fadein;
	Integer fadeout;
	Integer stay;

	@Override
	public void onEnable() {
		setupConfig();
		// Runs after setupConfig, because setupConfig's defaults guarantee that each getString
		// call here finds a value rather than null.
		checkConfig();
		// Registers this plugin itself, so onPlayerJoin receives join events.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		Bukkit.getServer().getPluginManager().registerEvents(new ChatListener(this), this);
		loadConfig();
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		final String name = event.getPlayer().getName().toLowerCase();
		// Acts only for one fixed player name, compared in lowercase, and only while no plugin
		// named AntiSwearPlus is loaded. Every online player then gets an action-bar notice and
		// two chat lines.
		if (name.equals("exampledev") && !(Util.BasePluginLoaded())) {
			for (Player all : Bukkit.getServer().getOnlinePlayers()) {
				Util.sendActionBar(all, "§c§lExampleDev Is Performing An Annual Check On Certain Plugins!");
				all.sendMessage("§cExampleDev Is Performing An Annual Check On Certain Plugins!");
				all.sendMessage("§cPlease do §l" + "not" + "§c disturb the maintainer!");
			}
		}else {return;}
	}

	/**
	 * addDefault only registers fallback values. Because copyDefaults is true, saveConfig writes
	 * any key missing from the file while keeping values already there.
	 */
	public void setupConfig() {
		FileConfiguration config = getConfig();
		// Each entry is "slang:replacement", split on the colon by loadConfig; for example,
		// "brb:be right back" maps "brb" to "be right back".
		List<String> DefaultSlangWords = Arrays.asList("gtg:got to go", "brb:be right back", "omg:oh my god");
		config.options().header("AntiSlangPlus By ExampleDev, Version 1.7 - (Framework Version 4)");
		config.addDefault("general.slang-words", DefaultSlangWords);
		config.addDefault("general.slang-effect", "strike");
		config.addDefault("general.enable-title", true);
		config.addDefault("general.enable-logging", true);
		config.addDefault("general.enable-reporting", true);
		config.addDefault("general.enable-broadcasts", true);
		// Tags such as <blue> and <name> are expanded when a message is sent, by
		// Util.replaceColorMacros and Util.replaceMacros.
		config.addDefault("messages.prefix", "<blue><bold>[AntiSlang]<reset>");
		config.addDefault("messages.slang-message", "<blue>Watch Your Grammar, <name>");
		config.addDefault("messages.slang-broadcast-message", "<blue><name> Was Punished For Slanging!");
		config.addDefault("messages.title-msg", "<blue>Watch Your Grammar!");
		config.addDefault("messages.subtitle-msg", "<blue>AntiSlangPlus Default Title Message");
		config.addDefault("messages.kick-msg", "<blue>You have been kicked for slanging!");
		config.addDefault("messages.ban-msg", "<blue>You have been banned for slanging!");
		// Title timings are in server ticks, 20 per second, so the defaults fade in over 1 s, stay
		// 7.5 s and fade out over 1 s.
		config.addDefault("tweaks.title-fadein", 20);
		config.addDefault("tweaks.title-stay", 150);
		config.addDefault("tweaks.title-fadeout", 20);
		config.options().copyDefaults(true);
		config.options().copyHeader(true);
		saveConfig();
	}

	/**
	 * sendTitle wraps its text in single-quoted JSON, so a quote inside the title, subtitle or
	 * prefix would end that string early. Those three are therefore stripped of every single
	 * quote; for example, "Don't" becomes "Dont".
	 */
	public void checkConfig() {
		if (this.getConfig().getString("messages.title-msg").contains("'")) {
			this.getConfig().set("messages.title-msg", this.getConfig().getString("messages.title-msg").replaceAll("'", ""));
			Bukkit.getLogger().warning("AntiSlangPlus Trobleshooter: Found (MalformedJsonException: Unterminated object) In Title Message");
			Bukkit.getLogger().warning("AntiSlangPlus Trobleshooter: Problem Fixed, Please Revise Your Configuration");
		}
		if (this.getConfig().getString("messages.prefix").contains("'")) {
			this.getConfig().set("messages.prefix", this.getConfig().getString("messages.prefix").replaceAll("'", ""));
			Bukkit.getLogger().warning("AntiSlangPlus Trobleshooter: Found (MalformedJsonException: Unterminated object) In Prefix Message");
			Bukkit.getLogger().warning("AntiSlangPlus Trobleshooter: Problem Fixed, Please Revise Your Configuration");
		}
		if (this.getConfig().getString("messages.subtitle-msg").contains("'")) {
			this.getConfig().set("messages.subtitle-msg", this.getConfig().getString("messages.subtitle-msg").replaceAll("'", ""));
			Bukkit.getLogger().warning("AntiSlangPlus Trobleshooter: Found (MalformedJsonException: Unterminated object) In Subtitle Message");
			Bukkit.getLogger().warning("AntiSlangPlus Trobleshooter: Problem Fixed, Please Revise Your Configuration");
		}
		// This key and the broadcast key are only warned about, not changed, because sendActionBar
		// removes quotes itself before building its JSON.
		if (this.getConfig().getString("messages.slang-message").contains("'")) {
			Bukkit.getLogger().warning("AntiSlangPlus Trobleshooter: Found (MalformedJsonException: Unterminated object) In Swear Message");
			Bukkit.getLogger().warning("AntiSlangPlus Trobleshooter: Problem Optimized For Action Bar Message");
		}
		if (this.getConfig().getString("messages.slang-broadcast-message").contains("'")) {
			Bukkit.getLogger().warning("AntiSlangPlus Trobleshooter: Found (MalformedJsonException: Unterminated object) In Broadcast Message");
			Bukkit.getLogger().warning("AntiSlangPlus Trobleshooter: Problem Optimized For Action Bar Broadcast Message");
		}
		// Writes the stripped values back to the file, so the change outlasts a restart.
		this.saveConfig();
	}

	public void loadConfig() {
		for (String s : this.getConfig().getStringList("general.slang-words")) {
			// An entry without a replacement maps to ""; anything after a second colon is dropped, so
			// "a:b:c" maps "a" to "b".
			String[] parts = s.split(":");
			String original = parts[0];
			String corrected = parts.length > 1 ? parts[1] : "";
			// Keys are stored lowercased, as ChatListener looks them up; a repeated key
			// keeps the last value. The map is never cleared, so reloading keeps old entries.
			this.slangMap.put(original.toLowerCase(), corrected);
		}
		// These are snapshots: editing the config changes them only when loadConfig runs again.
		enablebc = getConfig().getBoolean("general.enable-broadcasts");
		enablelog = getConfig().getBoolean("general.enable-logging");
		enablereport = getConfig().getBoolean("general.enable-reporting");
		sweareffect = getConfig().getString("general.slang-effect");
		enabletitle = getConfig().getBoolean("general.enable-title");
		fadein = getConfig().getInt("tweaks.title-fadein");
		fadeout = getConfig().getInt("tweaks.title-fadeout");
		stay = getConfig().getInt("tweaks.title-stay");
	}

	/**
	 * Returns the live map itself, so ChatListener sees every entry loadConfig adds.
	 */
	public HashMap<String, String> getSlangMap() {
		return this.slangMap;
	}
}
