// Stands in for the server: who sends a command, the console or a player.
package org.bukkit.command;

public interface CommandSender {
}
