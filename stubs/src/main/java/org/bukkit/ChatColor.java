// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public class ChatColor {
	public static String stripColor(String s) {
		// A null input throws here, unlike Bukkit, which returns null.
		return s.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
	}
}
