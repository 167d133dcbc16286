/*
 * Exercises CoinsAPI on both backends, the coins.yml flat file and a MySQL Coins table, and checks
 * results through the API and by reading the file or the table directly. Each test starts from a
 * fresh enable with both YAML files deleted, so the plugin writes its defaults again. MySQL tests
 * then set MySQL.connect in config.yml and enable a second time. Table checks use their own JDBC
 * connection, separate from the plugin's.
 */
package asy.coinsapi.API;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import asy.coinsapi.main.Coins;

/**
 * Runs in target/server as the server's root, with the plugin enabled as the example server does;
 * the MySQL tests use the database and user that .ci/run makes.
 */
public class CoinsAPITest {

	static final File CONFIG = new File("plugins/CoinsASY/config.yml");
	static final File COINS = new File("plugins/CoinsASY/coins.yml");
	static final String ID = "0f8fad5b-d9cb-469f-a165-70867728950e";

	Coins plugin = new Coins();

	@BeforeEach
	void enable() {
		// Removing both files makes every enable start from defaults; the first test relies on
		// this to see default values and a zero-length coins.yml.
		CONFIG.delete();
		COINS.delete();
		new File("plugins").mkdir();
		plugin.onEnable();
	}

	@AfterEach
	void disable() {
		plugin.onDisable();
	}

	/**
	 * Loads and saves the whole file, so only MySQL.connect changes and the keys the plugin wrote
	 * stay as they are.
	 */
	static void useMySQL(boolean connect) throws Exception {
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
		cfg.set("MySQL.connect", connect);
		cfg.save(CONFIG);
	}

	static Connection database() throws Exception {
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1/CoinsASY", "Coins", "password");
	}

	void enableMySQL() throws Exception {
		try (Connection con = database()) {
			// Each MySQL test starts with no Coins table; the second enable below runs after the
			// one in enable(), so it sees MySQL.connect as true.
			con.createStatement().executeUpdate("DROP TABLE IF EXISTS Coins");
		}
		useMySQL(true);
		plugin.onEnable();
	}

	static int rows(String uuid) throws Exception {
		// The bound parameter keeps a UUID such as "it's" literal in the count.
		try (Connection con = database(); PreparedStatement st = con.prepareStatement("SELECT COUNT(*) FROM Coins WHERE UUID = ?")) {
			st.setString(1, uuid);
			ResultSet rs = st.executeQuery();
			// COUNT(*) always yields exactly one row, so the result of next() needs no check.
			rs.next();
			return rs.getInt(1);
		}
	}

	// Create, add, remove, set, get and an exact-match exists, on whichever backend is on.
	static void balanceCalls() {
		CoinsAPI.createPlayer(ID, 100);
		CoinsAPI.addCoins(ID, 50);
		// 100 + 50 = 150, then 150 - 30 = 120, then set to 7.
		assertEquals(150, CoinsAPI.getCoins(ID));
		CoinsAPI.removeCoins(ID, 30);
		assertEquals(120, CoinsAPI.getCoins(ID));
		CoinsAPI.setCoins(ID, 7);
		assertEquals(7, CoinsAPI.getCoins(ID));
		assertTrue(CoinsAPI.playerExists(ID));
		// Upper-casing changes the hex letters, so lookup must match the string exactly.
		assertFalse(CoinsAPI.playerExists(ID.toUpperCase()));
	}

	@Test
	void enableWritesDefaultsOnceAndAnEmptyCoinsFile() throws Exception {
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
		assertFalse(cfg.getBoolean("MySQL.connect"));
		assertEquals("127.0.0.1", cfg.getString("MySQL.host"));
		assertEquals("CoinsASY", cfg.getString("MySQL.database"));
		assertEquals("Coins", cfg.getString("MySQL.user"));
		assertEquals("password", cfg.getString("MySQL.password"));
		assertEquals(0, COINS.length());

		// A second enable must keep an edited value, so defaults are written only where none
		// exist.
		cfg.set("MySQL.host", "db.example");
		cfg.save(CONFIG);
		plugin.onEnable();
		assertEquals("db.example", YamlConfiguration.loadConfiguration(CONFIG).getString("MySQL.host"));
	}

	@Test
	void flatFileBalances() throws Exception {
		balanceCalls();
		assertEquals(7, YamlConfiguration.loadConfiguration(COINS).getInt("UUID." + ID + ".Coins"));

		// A coins.yml that cannot be saved, even by root: a link into a missing folder.
		COINS.delete();
		// The link points into a folder that does not exist, so saving fails whatever the
		// permissions; each write must surface as UncheckedIOException.
		Files.createSymbolicLink(COINS.toPath(), Paths.get("missing/coins.yml"));
		assertThrows(UncheckedIOException.class, () -> CoinsAPI.createPlayer(ID, 100));
		assertThrows(UncheckedIOException.class, () -> CoinsAPI.addCoins(ID, 50));
		assertThrows(UncheckedIOException.class, () -> CoinsAPI.removeCoins(ID, 30));
		assertThrows(UncheckedIOException.class, () -> CoinsAPI.setCoins(ID, 7));
	}

	@Test
	void flatFileUnknownPlayerStartsFromZero() {
		assertEquals(0, CoinsAPI.getCoins(ID));
		CoinsAPI.addCoins(ID, 50);
		assertTrue(CoinsAPI.playerExists(ID));
		// 50 - 65 = -15: the balance is not held at zero.
		CoinsAPI.removeCoins(ID, 65);
		assertEquals(-15, CoinsAPI.getCoins(ID));
	}

	@Test
	void mySQLBalances() throws Exception {
		enableMySQL();
		balanceCalls();
		assertEquals(1, rows(ID));
		assertEquals(0, COINS.length());
	}

	@Test
	void mySQLUnknownPlayerGetsNoRowAndQuotesAreKept() throws Exception {
		enableMySQL();
		CoinsAPI.addCoins(ID, 50);
		CoinsAPI.removeCoins(ID, 50);
		CoinsAPI.setCoins(ID, 50);
		// On MySQL, add, remove and set on an unknown player create no row, and get returns 0.
		assertEquals(0, CoinsAPI.getCoins(ID));
		assertEquals(0, rows(ID));

		CoinsAPI.createPlayer("it's", 5);
		assertTrue(CoinsAPI.playerExists("it's"));
		assertEquals(1, rows("it's"));
	}

	@Test
	void backendSwitchesWithoutRestart() throws Exception {
		enableMySQL();
		CoinsAPI.createPlayer(ID, 5);
		useMySQL(false);
		// The flat file never sees the MySQL player; switching back then reads 5, not the 9
		// written to the file.
		assertFalse(CoinsAPI.playerExists(ID));
		CoinsAPI.createPlayer(ID, 9);
		useMySQL(true);
		assertEquals(5, CoinsAPI.getCoins(ID));
	}
}
