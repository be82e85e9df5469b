// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.Configuration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private Server server;
	private PluginDescriptionFile desc;
	private Configuration config;

	public void init(Server s, PluginDescriptionFile d, File dir) {
		server = s;
		desc = d;
		config = new Configuration(new File(dir, "config.yml"));
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return desc;
	}

	public Configuration getConfig() {
		return config;
	}

	public void saveConfig() {
		// Save failures throw here, whereas Bukkit logs them.
		config.save();
	}

	public abstract void onEnable();

	public abstract void onDisable();
}
