/*
 * Reads plugin settings from plugins/CoinsASY/config.yml. The first time it is constructed, it
 * seeds the file with defaults under MySQL.: backend off, plus host, database, user and password
 * entries. Each getter reloads the file, so edits apply on the next call. CoinsAPI and Coins
 * construct it before calling getMySQLBackend, which makes sure the file exists.
 */
package asy.coinsapi.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
	 
	public  ConfigManager(){
		File folder = new File("plugins//CoinsASY//");
		File file = new File("plugins//CoinsASY//config.yml");

	    // The file is loaded before the existence check, so on a first run cfg is empty and only
	    // the defaults below are saved.
	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	    String sql = "MySQL.";
	    
	    
	    
	        // Defaults are written only when the file is missing. An existing file is left
	        // untouched even if keys are absent.
	        if (!file.exists()) {
	        	if(!folder.exists()) {
	        		folder.mkdir();
	        	}
	            try {
	                file.createNewFile();
	            } catch (IOException e) {}
	        
	        
	        
	        // Starting with false keeps the YAML backend in use until the setting is changed to
	        // true.
	        cfg.set("MySQL.connect", false);
	        cfg.set(sql + "host", "127.0.0.1");
	        cfg.set(sql + "database", "CoinsASY");
	        cfg.set(sql + "user", "Coins");
	        cfg.set(sql + "password", "password");
	        
	        
	        try {
				cfg.save(file);
			} catch (IOException e) {}
	     
	        }
	}
	
	public boolean getMySQLBackend() {
		File file = new File("plugins//CoinsASY//config.yml");

	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	    // A missing or non-boolean value yields false, which selects the YAML backend.
	    return cfg.getBoolean("MySQL.connect");
	}
	
	public String getHost() {
		File file = new File("plugins//CoinsASY//config.yml");

	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	    String sql = "MySQL.";
	    
	    // getString returns null when the key is absent, which is the same for each getter below.
	    return cfg.getString(sql + "host");
	}
	
	public String getDatabase() {
		File file = new File("plugins//CoinsASY//config.yml");

	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	    String sql = "MySQL.";
	    
	    return cfg.getString(sql + "database");
	}
	
	public String getUser() {
		File file = new File("plugins//CoinsASY//config.yml");

	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	    String sql = "MySQL.";
	    
	    return cfg.getString(sql + "user");
	}
	
	public String getPassword() {
		File file = new File("plugins//CoinsASY//config.yml");

	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	    String sql = "MySQL.";
	    
	    return cfg.getString(sql + "password");
	}
	
	
	
	
}
