// Stand-in for the Bukkit server: enables the plugin, a join per line typed.
package org.bukkit;

import java.io.File;
import java.util.Scanner;
import java.util.logging.Logger;

import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	public interface Scheduler {
		void scheduleAsyncDelayedTask(JavaPlugin p, Runnable r);
	}

	private final String[] a;
	private final PluginManager pm = new PluginManager();
	private final Logger log = Logger.getLogger("Minecraft");

	public Server(String... a) {
		this.a = a;
	}

	public String getIp() {
		return a[0];
	}

	public int getPort() {
		return Integer.parseInt(a[1]);
	}

	public String getServerName() {
		return a[2];
	}

	public PluginManager getPluginManager() {
		return pm;
	}

	public Logger getLogger() {
		return log;
	}

	public Scheduler getScheduler() {
		// Tasks start at once on a new thread and the plugin is ignored, unlike Bukkit, which
		// queues them against the plugin.
		return (p, r) -> new Thread(r).start();
	}

	public JavaPlugin load(File dir) throws Exception {
		PluginDescriptionFile d = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin p = (JavaPlugin) Class.forName(d.getMain()).getConstructor().newInstance();
		p.init(this, d, new File(dir, d.getName()));
		p.onEnable();
		return p;
	}

	public static void main(String[] a) throws Exception {
		Server s = new Server(a);
		JavaPlugin p = s.load(new File("plugins"));
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine())
			s.pm.callEvent(new PlayerJoinEvent(in.nextLine()));
		p.onDisable();
	}
}
