/*
 * Static helpers that ChatListener and Main call to notify and punish players. replaceMacros and
 * replaceColorMacros turn tags such as <name> and <red> into text. sendActionBar and sendTitle
 * wrap that text in chat JSON and push packets straight to the player's network connection through
 * the CraftPlayer handle. CastEffect turns the configured effect name into a punishment, while log
 * and report write one line to the console or to operators.
 */
package me.Niall7459.AntiSlangPlus;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Util extends Main {

	Main plugin;
	public Util(Main instance) {
		plugin = instance;
	}

	/**
	 * Each piece between <newline> tags is sent as its own chat line; for example, "a<newline>b"
	 * arrives as two lines.
	 */
	public static void sendMessage(Player player, String message) {
		for (String s : message.split("<newline>")) {
			player.sendMessage(s.replaceAll("<newline>", ""));
		}
	}

	/**
	 * Writes to the server console; report below sends the same text only to players who are
	 * operators.
	 */
	public static void log(Player player, String word) {
		Bukkit.getLogger().info("AntiSlang: (Player: " + player.getName() + ") (Slang Word: " + word + ")");
	}

	public static void report(Player player, String word) {
		String s = "AntiSlang: (Player: " + player.getName() + ") (Slang Word: " + word + ")";
		for(Player a : Bukkit.getOnlinePlayers()){
			if(a.isOp()){ 
				a.sendMessage(s); 
			}
		}
	}

	public static void sendActionBar(Player p, String message) {
		// Single quotes are removed, then the text is spliced into a JSON string literal as it
		// stands.
		String msg = message.replace("'", "");
		IChatBaseComponent cbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + msg + "\"}");
		// position 2 shows the message above the hotbar
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(cbc, (byte) 2));
	}

	public static void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		// Title and subtitle text go into single-quoted JSON unchanged, which is why checkConfig
		// strips quotes from these messages.
		IChatBaseComponent titleJSON = IChatBaseComponent.ChatSerializer.a("{'text': '" + title + "'}");
		IChatBaseComponent subtitleJSON = IChatBaseComponent.ChatSerializer.a("{'text': '" + subtitle + "'}");
		PacketPlayOutTitle titlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, titleJSON);
		// Fade-in, stay and fade-out are in ticks; the packets go out in the order title, timing,
		// subtitle.
		PacketPlayOutTitle length = new PacketPlayOutTitle(fadeIn, stay, fadeOut);
		PacketPlayOutTitle subtitlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, subtitleJSON);
		connection.sendPacket(titlePacket);
		connection.sendPacket(length);
		connection.sendPacket(subtitlePacket);
	}

	/**
	 * The name is compared in lowercase, so "Strike" also works. A null name throws at the first
	 * toLowerCase call; any other unknown name reaches the warnings at the end.
	 */
	public static void CastEffect(Player sp, String se) {
		if (se.toLowerCase().equals("strike")) {
			// The effect call only shows a lightning flash, while strikeLightning hits the player
			// with a real strike.
			sp.getWorld().strikeLightningEffect(sp.getLocation());
			sp.getWorld().strikeLightning(sp.getLocation());
		}else if (se.toLowerCase().equals("kill")) {
			sp.setHealth(0.0);
		}else if (se.toLowerCase().equals("burn")) {
			// 240 ticks of fire, about 12 seconds.
			sp.setFireTicks(240);
		}else if (se.toLowerCase().equals("posion") || se.toLowerCase().equals("poison")) {
			// 400 ticks, about 20 seconds, at amplifier 1, which is Poison II.
			sp.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 400, 1));
		}else if (se.toLowerCase().equals("explosion")) {
			Location location = sp.getLocation();
			// Power 1.0 with no fire and no block damage, so only nearby entities are hurt.
			sp.getWorld().createExplosion(location.getX(), location.getY(), location.getZ(), 1.0f, false, false);
		}else if (se.toLowerCase().equals("kick")) {
			// The kick text is fixed here; the kick-msg key in the config is not read.
			sp.kickPlayer(ChatColor.RED + "[" + Bukkit.getServerName() + " AntiSwear] You have been kicked for swearing!");
		}else if (se.toLowerCase().equals("ban")) {
			// The player is kicked first, then flagged as banned, so any later login attempt is
			// refused.
			sp.kickPlayer(ChatColor.RED + "[" + Bukkit.getServerName() + " AntiSwear] You have been banned for swearing!");
			sp.setBanned(true);
		}else {
			Bukkit.getLogger().warning("AntiSlangPlus Troubleshooter: (CastEffectStringException) In Slang Effect");
			Bukkit.getLogger().warning("AntiSlangPlus Troubleshooter: (CastEffectStringException) Or is it just null?");
		}
	}

	/**
	 * Each known tag becomes its section-sign color code; any other tag stays in the text as
	 * typed.
	 */
	public static String replaceColorMacros(String str) {
		str = str.replace("<red>", ChatColor.RED.toString());
		str = str.replace("<dark_red>", ChatColor.DARK_RED.toString());
		str = str.replace("<yellow>", ChatColor.YELLOW.toString());
		str = str.replace("<gold>", ChatColor.GOLD.toString());
		str = str.replace("<green>", ChatColor.GREEN.toString());
		str = str.replace("<dark_green>", ChatColor.DARK_GREEN.toString());
		str = str.replace("<aqua>", ChatColor.AQUA.toString());
		str = str.replace("<dark_aqua>", ChatColor.DARK_AQUA.toString());
		str = str.replace("<blue>", ChatColor.BLUE.toString());
		str = str.replace("<dark_blue>", ChatColor.DARK_BLUE.toString());
		str = str.replace("<light_purple>", ChatColor.LIGHT_PURPLE.toString());
		str = str.replace("<dark_purple>", ChatColor.DARK_PURPLE.toString());
		str = str.replace("<black>", ChatColor.BLACK.toString());
		str = str.replace("<dark_gray>", ChatColor.DARK_GRAY.toString());
		str = str.replace("<gray>", ChatColor.GRAY.toString());
		str = str.replace("<white>", ChatColor.WHITE.toString());
		str = str.replace("<magic>", ChatColor.MAGIC.toString());
		str = str.replace("<bold>", ChatColor.BOLD.toString());
		str = str.replace("<strikethrough>", ChatColor.STRIKETHROUGH.toString());
		str = str.replace("<underline>", ChatColor.UNDERLINE.toString());
		str = str.replace("<italic>", ChatColor.ITALIC.toString());
		str = str.replace("<reset>", ChatColor.RESET.toString());
		return str;
	}

	/**
	 * Fills player and server details into message tags; the text is returned unchanged when no
	 * tag is present.
	 */
	public static String replaceMacros(Player player, String message) {
		message = message.replace("<name>", player.getName());
		message = message.replace("<displayname>", player.getDisplayName());
		message = message.replace("<id>", player.getUniqueId().toString());
		message = message.replace("<server>", Bukkit.getServerName());
		return message;
	}

	/**
	 * Looks the plugin up by name; a null result means no plugin with that name is loaded.
	 */
	public static Boolean BasePluginLoaded() {
		return Bukkit.getServer().getPluginManager().getPlugin("AntiSwearPlus") != null;
	}

}
