// Stand-in for Bukkit's Configuration.
package org.bukkit.configuration;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.configuration.file.YamlConfigurationOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {

	private Map<String, Object> map = new LinkedHashMap<>();
	private YamlConfigurationOptions opts = new YamlConfigurationOptions();
	private File f;

	public Configuration(File f) {
		this.f = f;
		try {
			map.putAll(new Yaml().load(Files.readString(f.toPath())));
		} catch(Exception e) {
		}
	}

	public String getString(String path, String def) {
		// Paths are flat keys here, so a dotted path is not split into nested sections as Bukkit
		// does.
		Object v = map.get(path);
		return v == null ? def : v.toString();
	}

	public int getInt(String path, int def) {
		return map.get(path) instanceof Number n ? n.intValue() : def;
	}

	public void set(String path, Object value) {
		map.put(path, value);
	}

	public YamlConfigurationOptions options() {
		return opts;
	}

	public void save() {
		f.getParentFile().mkdirs();
		try {
			Files.writeString(f.toPath(), opts.header.replaceAll("(?m)^", "# ") + "\n" + new Yaml().dumpAsMap(map));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
