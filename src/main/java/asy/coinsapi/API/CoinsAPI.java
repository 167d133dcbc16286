/*
 * Static entry points for reading and changing coin balances keyed by a UUID string. Each call
 * reads the MySQL.connect flag from config.yml and sends the work to SQLCoins when it is true, or
 * to the coins.yml store in CoinsManager otherwise. On the SQL path the plugin's shared connection
 * is opened before delegating, and the writing methods close it afterwards. The plugin must be
 * enabled first so that Coins.getInstance() is set.
 */
package asy.coinsapi.API;

import asy.coinsapi.config.CoinsManager;
import asy.coinsapi.config.ConfigManager;
import asy.coinsapi.main.Coins;
import asy.coinsapi.mysql.SQLCoins;

public class CoinsAPI {

	public static boolean playerExists(String UUID) {
		// The flag is reread from disk on every call, so switching backends in config.yml takes
		// effect on the next call without a restart.
		if(new ConfigManager().getMySQLBackend() == true) {
			Coins.getInstance().sql.connect();
			return new SQLCoins().playerExists(UUID);	
		}
		return new CoinsManager().existsPlayer(UUID);
	}
	
	public static void createPlayer(String UUID, Integer amount) {
		if(new ConfigManager().getMySQLBackend() == true) {
			Coins.getInstance().sql.connect();
			new SQLCoins().createPlayer(UUID, amount);
			Coins.getInstance().sql.close();
			
		} else {
			new CoinsManager().createPlayer(UUID, amount);

		}
	}
	
	public static int getCoins(String UUID) {
		if(new ConfigManager().getMySQLBackend() == true) {
			Coins.getInstance().sql.connect();
			// SQLCoins.getCoins closes the shared connection itself before returning.
			return new SQLCoins().getCoins(UUID);	
		}
		return new CoinsManager().getCoins(UUID);

	}
	
	public static void addCoins(String UUID, Integer amount) {
		if(new ConfigManager().getMySQLBackend() == true) {
			Coins.getInstance().sql.connect();
			new SQLCoins().addCoins(UUID, amount);
			Coins.getInstance().sql.close();
			
		} else {
			// An unknown UUID counts as 0 here, so adding creates the entry holding just the
			// amount.
			new CoinsManager().addCoins(UUID, amount);

		}
	}
	
	public static void removeCoins(String UUID, Integer amount) {
		if(new ConfigManager().getMySQLBackend() == true) {
			Coins.getInstance().sql.connect();
			new SQLCoins().removeCoins(UUID, amount);
			Coins.getInstance().sql.close();
			
		} else {
			new CoinsManager().removeCoins(UUID, amount);

		}
	}
	
	public static void setCoins(String UUID, Integer amount) {
		if(new ConfigManager().getMySQLBackend() == true) {
			Coins.getInstance().sql.connect();
			new SQLCoins().setCoins(UUID, amount);
			Coins.getInstance().sql.close();
			
		} else {
			new CoinsManager().setCoins(UUID, amount);

		}
	}
	
	
	
	
}
