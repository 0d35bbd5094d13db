// Stands in for the server: a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}
