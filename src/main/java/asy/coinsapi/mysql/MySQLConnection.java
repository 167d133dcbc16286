package asy.coinsapi.mysql;

import asy.coinsapi.config.ConfigManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The plugin's one connection; host, database, user and password are read from config.yml on each
 * connect, so edits apply without a restart.
 */
public class MySQLConnection {
	
	private Connection con;
	
	public void connect() {
		try {
			if(con == null || con.isClosed()) {
				ConfigManager config = new ConfigManager();
				// The URL names no port, so the MySQL driver's default port, 3306, is used.
				con = DriverManager.getConnection("jdbc:mysql://" + config.getHost() + "/" + config.getDatabase(), config.getUser(), config.getPassword());
			}
		} catch (SQLException e) {
			// A failed connect is only printed, so con stays null or closed for the caller.
			e.printStackTrace();
		}
	}
	
	public void close() {
		try {
			if(con != null) {
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void update(String qry) {
		connect();
		try (Statement st = con.createStatement()) {
			// Failures are printed, not thrown, so a caller cannot tell that an update failed.
			st.executeUpdate(qry);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// Opens the connection first when a caller closed it; the statement stays open for the result.
	public ResultSet query(String qry) throws SQLException {
		connect();
		return con.createStatement().executeQuery(qry);
	}
}
