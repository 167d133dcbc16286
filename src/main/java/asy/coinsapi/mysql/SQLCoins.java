/*
 * SQL backend that stores one row per player in the table Coins, with columns UUID and COINS. It
 * builds each statement as a string and passes the UUID through escape. Callers open the shared
 * connection beforehand. getCoins closes it when done. Add, remove and set work out the new total
 * in Java from getCoins and do nothing when the player has no row.
 */
package asy.coinsapi.mysql;

import asy.coinsapi.main.Coins;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SQLCoins {
	
	// Escapes a value for use inside a single-quoted SQL string literal
	private static String escape(String value) {
		if(value == null) {
			return null;
		}
		// Example: O'Neil becomes O''Neil, and each backslash is doubled.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	public void createTable() {
		Coins.getInstance().sql.update("CREATE TABLE IF NOT EXISTS Coins(UUID varchar(64), COINS int);");
	}
	
	public boolean playerExists(String UUID) {
		try {
			ResultSet rs = Coins.getInstance().sql.query("SELECT * FROM Coins WHERE UUID= '" + escape(UUID) + "'");
			// Only the first matching row is checked. When there are no rows, the result is false.
			if(rs.next()) {
				if(rs.getString("UUID") != null) {
					return true;
				}
			return false;
		}
	} catch (SQLException e) {
		e.printStackTrace();
		// On an error the connection is closed and the player is reported as absent.
		Coins.getInstance().sql.close();
	}
		return false;
	}
	
	public void createPlayer(String UUID, Integer amount) {
		   // The amount is written as a quoted literal. MySQL converts it to a number for the int
		   // column.
		   Coins.getInstance().sql.update("INSERT INTO Coins(UUID, COINS) VALUES ('" + escape(UUID) + "', '" + amount + "');");
	}
	
	public Integer getCoins(String uuid) {
		// Stays 0 when there is no row or the query fails.
		Integer i = 0;
		if(this.playerExists(uuid) == true) {
		try {
			ResultSet rs = Coins.getInstance().sql.query("SELECT * FROM Coins WHERE UUID= '" + escape(uuid) + "'");
			rs.next();
			
					  i = rs.getInt("COINS");
	         
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
	    Coins.getInstance().sql.close();
	    return i;
	}
	
	public void addCoins(String uuid, Integer amount) {
		if(this.playerExists(uuid) == true) {
			// Example: a row holding 10 plus amount 5 becomes an UPDATE setting COINS to 15.
			int coins = getCoins(uuid) + amount;
			Coins.getInstance().sql.update("UPDATE Coins SET COINS= '" + coins + "' WHERE UUID= '" + escape(uuid) + "';");
		}
	}
	public void removeCoins(String uuid, Integer amount) {
		if(this.playerExists(uuid) == true) {
			// There is no lower bound, so balances can become negative.
			int coins = getCoins(uuid) - amount;
			Coins.getInstance().sql.update("UPDATE Coins SET COINS= '" + coins + "' WHERE UUID= '" + escape(uuid) + "';");
		}
	}
	public void setCoins(String uuid, Integer amount) {
		if(this.playerExists(uuid) == true) {
			int coins = amount;
			Coins.getInstance().sql.update("UPDATE Coins SET COINS= '" + coins + "' WHERE UUID= '" + escape(uuid) + "';");
		}
	}
}
