/*
 * Reports every player join to a web script that lists servers. onEnable splits the configured URL
 * into host, port and path, reads the settings and writes them back, then registers a join
 * listener. Each join schedules a background task that opens a plain or TLS socket, posts a
 * form-encoded body and reads the reply until the server closes it. The fields set in onEnable are
 * shared state: background tasks read them later, so onEnable must finish first.
 */
package de.Fentezo.V10list;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocketFactory;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.YamlConfigurationOptions;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class V10list extends JavaPlugin {
	
	/**
	 * Outer instance, passed to the scheduler by the inner listener as the owning plugin.
	 */
	private V10list that = this;
	private String host, script;
	private int port, id;
	private String password, MCip, MCname;
	private boolean ssl = false;
	private String link;
	
	@Override
	public void onEnable() {
		Server s = getServer();
		Configuration config = getConfig();
		// The raw URL is kept unchanged so it can be saved back exactly as read.
		final String rurl = config.getString("url", "http://mcserverlisting.com/plugin/scripts/DatABasEuPdaTEr.php");
		String url = rurl;
		if(url.startsWith("http://"))
			url = url.substring(7);
		else if(url.startsWith("https://")) {
			url = url.substring(8);
			this.ssl = true;
		}
		// Makes sure there is a path, so "h:8080" splits into host "h:8080" and script "/".
		if(!url.contains("/"))
			url += "/";
		int slash = url.indexOf("/");
		this.host = url.substring(0, slash);
		this.script = url.substring(slash);
		// An explicit port wins over the scheme default, so "h:8080/x.php" gives host "h", port
		// 8080. A non-numeric port returns early, before the config is saved and the listener is
		// registered, so no reports are ever sent.
		if(this.host.contains(":")) {
			try {
				int t = host.indexOf(":");
				this.port = Integer.parseInt(this.host.substring(t+1));
				this.host = this.host.substring(0, t);
			} catch(NumberFormatException e) {
				return;
			}
		} else if(!this.ssl)
			this.port = 80;
		else
			this.port = 443;
		this.id = config.getInt("id", 0);
		this.password = config.getString("password", "superSecretPassword");
		this.link = config.getString("link", "http://mcserverlisting.com");
		System.out.print("----- Host: " + this.host + " - Port: " + this.port + " - Script: " + this.script);
		((YamlConfigurationOptions) config.options()).header("V10list\nCopyright 2011 by Sample Dev\nhttp://plugins.example/sample-dev/server-mods/\n\n\nPlease change the ID and the Password to the ones from the signup page.\nAlso you should change the link to your servers website.\n\nChanging the URL is normaly not needed!\n");
		// Writing each value back stores the defaults for any keys missing from the file.
		config.set("url", rurl);
		config.set("id", this.id);
		config.set("password", this.password);
		config.set("link", this.link);
		this.saveConfig();
		this.MCip = s.getIp() + ":" + s.getPort();
		this.MCname = s.getServerName();
		PluginDescriptionFile pdf = this.getDescription();
		PluginManager pm = s.getPluginManager();
		// Monitor priority runs after other listeners, and this listener only reads the event.
		pm.registerEvent(Event.Type.PLAYER_JOIN, new VlPL(), Event.Priority.Monitor, this);
		Logger l = s.getLogger();
		l.info("[" + pdf.getName() + "] v" + pdf.getVersion() + " enabled!");
	}
	
	@Override
	public void onDisable() {
		this.getServer().getLogger().info("[" + this.getDescription().getName() + "] disabled!");
	}
	
	private class VlPL extends PlayerListener {

		@Override
		public void onPlayerJoin(PlayerJoinEvent event) {
			
			// The id and password are captured now, and the network work runs off the main thread
			// so a slow or unreachable host never delays the join.
			that.getServer().getScheduler().scheduleAsyncDelayedTask(that, new DataSender(id, password, ChatColor.stripColor(event.getPlayer().getDisplayName())));
			
		}
		
	}
	
	private class DataSender implements Runnable {
		
		private final int id;
		private final String password;
		private final String user;
		
		private DataSender(int id, String password, String user) {
			this.id = id;
			this.password = password;
			this.user = user;
		}
		
		// Form-encodes a value for the POST body; null becomes "null".
		private String encode(String value) throws IOException {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		}

		@Override
		public void run() {
			
			try {
				SocketAddress socketAddress = new InetSocketAddress(InetAddress.getByName(host), port);
				Socket s;
				if(!ssl)
					s = new Socket();
				else
					s = SSLSocketFactory.getDefault().createSocket();
				
				// Try-with-resources on the existing socket closes it on every path, including
				// failed connects.
				try(s) {
					s.connect(socketAddress, 30 * 1000);
					// Both the connect and each read give up after 30 seconds, which bounds how
					// long a task can hang.
					s.setSoTimeout(30 * 1000);
					String writeMe = 
							"id=" + id +
							"&pwd=" + encode(password) +
							"&user=" + encode(user) +
							"&host=" + encode(MCip) +
							"&name=" + encode(MCname) +
							"&link=" + encode(link);
					BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(s.getOutputStream()));
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(s.getInputStream()));
					bufferedWriter.write(
							"POST "+ script +" HTTP/1.1\r\n" +
							"Host: "+ host +"\r\n" +
							"User-Agent: V10list\r\n" +
							"Content-Type: application/x-www-form-urlencoded\r\n" +
							"Content-Length: "+ writeMe.length() +"\r\n" +
							"\r\n" +
							writeMe
					);
					bufferedWriter.flush();
					// Discard the response until the server closes the connection.
					while(bufferedReader.read() > -1);
				}
			} catch (SocketTimeoutException e) {
				return;
			} catch (IOException e) {
				return;
			}
		}
		
	}

}
