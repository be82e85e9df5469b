// Stand-in for Bukkit's PlayerJoinEvent.
package org.bukkit.event.player;

public class PlayerJoinEvent {

	public interface Player {
		String getDisplayName();
	}

	private final String name;

	public PlayerJoinEvent(String name) {
		this.name = name;
	}

	/**
	 * Only the display name is given, unlike Bukkit's full Player.
	 */
	public Player getPlayer() {
		return () -> name;
	}
}
