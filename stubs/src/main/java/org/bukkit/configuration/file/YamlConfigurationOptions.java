// Stand-in for Bukkit's YamlConfigurationOptions.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

	public String header;

	/**
	 * Returns nothing here, unlike Bukkit, which returns the options for chaining.
	 */
	public void header(String h) {
		header = h;
	}
}
