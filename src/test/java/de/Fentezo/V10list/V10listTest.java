/*
 * Each test writes a config naming the listing URL, id and password, loads the plugin through
 * Server.load and gathers every logged message into log through a filter that always passes. The
 * join test fires a join and compares the request that Site.take reads from a local socket.
 */
package de.Fentezo.V10list;

import static org.junit.Assert.*;

import java.io.File;
import java.net.*;
import java.nio.file.Files;

import listing.Site;

import org.bukkit.Server;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class V10listTest {

	private Server s = new Server("127.0.0.1", "25565", "Srv");
	private String log = "";
	private File dir = new File("target/plugins"), cfg = new File(dir, "V10list/config.yml");

	private JavaPlugin start(Object port) throws Exception {
		cfg.getParentFile().mkdirs();
		Files.writeString(cfg.toPath(), "url: http://127.0.0.1:" + port + "/u.php\nid: 7\npassword: pw\n");
		s.getLogger().setFilter(r -> (log += r.getMessage()) != null);
		return s.load(dir);
	}

	@Test
	public void enable() throws Exception {
		start(80);
		String c = Files.readString(cfg.toPath());
		assertTrue(c.startsWith("# V10list\n") && c.endsWith("needed!\n\nurl: http://127.0.0.1:80/u.php\nid: 7\npassword: pw\nlink: http://mcserverlisting.com\n"));
		assertEquals("[V10list] v1.0 enabled!", log);
	}

	@Test(timeout = 9000)
	public void join() throws Exception {
		ServerSocket site = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		start(site.getLocalPort());
		// The § colour codes must be stripped, so Bob Jo arrives form-encoded as Bob+Jo.
		s.getPluginManager().callEvent(new PlayerJoinEvent("\u00a7aBob \u00a7lJo"));
		assertEquals("POST /u.php HTTP/1.1\nid=7&pwd=pw&user=Bob+Jo&host=127.0.0.1%3A25565&name=Srv&link=http%3A%2F%2Fmcserverlisting.com", Site.take(site));
	}

	@Test
	public void disable() throws Exception {
		start(80).onDisable();
		assertTrue(log.endsWith("![V10list] disabled!"));
	}

	@Test
	public void portNotNumber() throws Exception {
		start("x");
		// With a port of x, not even the enable message is expected.
		assertEquals("", log);
	}
}
