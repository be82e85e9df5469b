// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.util.*;

import org.bukkit.event.Event;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<PlayerListener> ls = new ArrayList<>();

	public void registerEvent(Event.Type t, PlayerListener l, Event.Priority p, JavaPlugin pl) {
		// Type and priority are ignored; Bukkit honours both.
		ls.add(l);
	}

	public void callEvent(PlayerJoinEvent e) {
		for(PlayerListener l : ls)
			l.onPlayerJoin(e);
	}
}
