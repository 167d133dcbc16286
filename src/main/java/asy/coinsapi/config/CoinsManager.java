/*
 * Stores balances in plugins/CoinsASY/coins.yml, each under the path UUID.<uuid>.Coins. Every
 * method loads the file again from disk and saves any change straight back, so no balance is held
 * in memory between calls. addCoins and removeCoins read the current balance through getCoins,
 * which loads the file separately, then write the new total. The constructor makes sure the folder
 * and an empty file exist.
 */
package asy.coinsapi.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class CoinsManager {

	public CoinsManager instance;
	
	public CoinsManager() {

		  
        File folder = new File("plugins//CoinsASY//");
		File file = new File("plugins//CoinsASY//coins.yml");
        
        if (!file.exists()) {
        	if(!folder.exists()) {
        		// mkdir creates only the CoinsASY directory, so the plugins directory must already
        		// exist.
        		folder.mkdir();
        	}
            try {
                // A failure to create the file is ignored here.
                file.createNewFile();
            } catch (IOException e) {}
        }
	}
	
	public boolean existsPlayer(String UUID) {
		
		
		File file = new File("plugins//CoinsASY//coins.yml");
		
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String pcfg = "UUID." + UUID + ".";
		
		if(cfg.get(pcfg) == null) {
			return false;
		}
			
		return true;
	}
	
	public void createPlayer(String UUID, Integer amount) {
		
		
		File file = new File("plugins//CoinsASY//coins.yml");
		
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String pcfg = "UUID." + UUID + ".Coins";
		
		// This is a plain set, so an existing balance for the same UUID is overwritten rather than
		// kept.
		cfg.set(pcfg, amount);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			// Save failures are rethrown unchecked so the caller sees that the write did not
			// happen.
			throw new UncheckedIOException(e);
		}
	}
	
	public Integer getCoins(String UUID) {
		
		
		File file = new File("plugins//CoinsASY//coins.yml");
		
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String pcfg = "UUID." + UUID + ".";
		
		// An unknown player and a stored balance of 0 both return 0.
		if(existsPlayer(UUID) == true) {
		
		return cfg.getInt(pcfg + "Coins");
		}
		
		return 0;
	}
	
	public void addCoins(String UUID, Integer amount) {
		
		File file = new File("plugins//CoinsASY//coins.yml");
		
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		String pcfg = "UUID." + UUID + ".";
		
		// Example: stored 10, amount 5 gives 15. A null amount throws NullPointerException when it
		// is unboxed.
		int coins = (getCoins(UUID) + amount);
		
		cfg.set(pcfg + "Coins", coins);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void removeCoins(String UUID, Integer amount) {
		
		File file = new File("plugins//CoinsASY//coins.yml");
		
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		String pcfg = "UUID." + UUID + ".";
		
		// There is no lower bound: stored 3 minus 5 saves -2.
		int coins = (getCoins(UUID) - amount);
		
		cfg.set(pcfg + "Coins", coins);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void setCoins(String UUID, Integer amount) {
		
		File file = new File("plugins//CoinsASY//coins.yml");
		
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		String pcfg = "UUID." + UUID + ".";
		
		// Unlike add and remove, this writes the entry even when the player has none yet.
		int coins = amount;
		
		cfg.set(pcfg + "Coins", coins);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	
	
}
