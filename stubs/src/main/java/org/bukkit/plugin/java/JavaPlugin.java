// Stands in for the server: the base of a plug-in, with its name, its data folder and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private String name;
	private File configFile;
	private FileConfiguration config;

	/** Called by the loader before onEnable. */
	public final void init(String name, File dataFolder) {
		this.name = name;
		this.configFile = new File(dataFolder, "config.yml");
	}

	@Override
	public String getName() {
		return name;
	}

	public void onEnable() {
	}

	/** config.yml from the data folder, read once. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			try {
				if (configFile.exists()) config.load(configFile);
			} catch (IOException e) {
				Bukkit.getLogger().severe("Cannot load " + configFile + ": " + e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			Bukkit.getLogger().severe("Could not save config to " + configFile + ": " + e);
		}
	}
}
