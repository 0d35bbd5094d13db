// Stands in for the server: Bukkit's static access to the one running server, its console and its log.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;
	private static final CommandSender console = new CommandSender() {};
	private static final Logger logger = Logger.getLogger("Minecraft");
	private static final BukkitScheduler scheduler = new BukkitScheduler();

	static {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
			}
			@Override
			public void flush() {}
			@Override
			public void close() {}
		});
	}

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Only prints the command line and returns true; Bukkit would run the command.
	 */
	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		System.out.println("[console] command: " + commandLine);
		return true;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static Logger getLogger() {
		return logger;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static String getServerName() {
		return "Stand-in";
	}
}
