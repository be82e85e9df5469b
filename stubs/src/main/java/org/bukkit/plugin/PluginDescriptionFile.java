// Stand-in for Bukkit's PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> m;

	public PluginDescriptionFile(InputStream in) {
		m = new Yaml().load(in);
	}

	public String getName() {
		// Missing keys give "null" here; Bukkit rejects them.
		return "" + m.get("name");
	}

	public String getVersion() {
		return "" + m.get("version");
	}

	public String getMain() {
		return "" + m.get("main");
	}
}
