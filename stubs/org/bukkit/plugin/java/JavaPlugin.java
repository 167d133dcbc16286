package org.bukkit.plugin.java;

/**
 * Stand-in for the Bukkit server's plugin base class, not Bukkit itself: only the two calls the
 * server makes on a plugin.
 */
public abstract class JavaPlugin {

	public void onEnable() {
	}

	public void onDisable() {
	}
}
