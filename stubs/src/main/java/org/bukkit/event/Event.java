// Stand-in for Bukkit's Event.
package org.bukkit.event;

public class Event {

	/**
	 * Only the constants used appear here; Bukkit's enums hold many more.
	 */
	public enum Type { PLAYER_JOIN }

	public enum Priority { Monitor }
}
