/*
 * Bukkit plugin main class that holds the single MySQLConnection shared by CoinsAPI and SQLCoins
 * through getInstance(). On enable it makes sure both YAML files exist, and when the MySQL backend
 * is on, it creates the Coins table.
 */
package asy.coinsapi.main;

import asy.coinsapi.config.CoinsManager;
import asy.coinsapi.config.ConfigManager;
import asy.coinsapi.mysql.MySQLConnection;
import asy.coinsapi.mysql.SQLCoins;

import org.bukkit.plugin.java.JavaPlugin;

public class Coins extends JavaPlugin {
	
	private static Coins instance;
	public MySQLConnection sql = new MySQLConnection();
	
	@Override
	public void onEnable() {
		registerClass();
		if(new ConfigManager().getMySQLBackend() == true) {
			this.sql.connect();
			new SQLCoins().createTable();
			this.sql.close();
		}
	} 
	public void onDisable() {
		this.sql.close();
	}
	
	private void registerClass() {
		// This must run before anything calls getInstance(), which otherwise returns null.
		instance = this;
		new ConfigManager();
		new CoinsManager();
	}
	
	public static Coins getInstance() {
		return instance;
		
	}
}
