package example;

import java.io.File;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import asy.coinsapi.API.CoinsAPI;

/**
 * Example that plays the server, not the Minecraft server: run in the server's root, it loads the
 * plugin that plugin.yml names as main, enables it, makes one CoinsAPI call, prints the result
 * (true/false for exists, else the balance after the call) and disables the plugin.
 */
public class ExampleServer {

	public static void main(String[] args) throws Exception {
		new File("plugins").mkdir();
		Map<String, Object> description = new Yaml().load(ExampleServer.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		String uuid = args[1];
		if(args[0].equals("exists")) {
			System.out.println(CoinsAPI.playerExists(uuid));
		} else {
			switch(args[0]) {
			case "create": CoinsAPI.createPlayer(uuid, Integer.valueOf(args[2])); break;
			case "add": CoinsAPI.addCoins(uuid, Integer.valueOf(args[2])); break;
			case "remove": CoinsAPI.removeCoins(uuid, Integer.valueOf(args[2])); break;
			case "set": CoinsAPI.setCoins(uuid, Integer.valueOf(args[2])); break;
			case "get": break;
			default: throw new IllegalArgumentException("exists|create|get|add|remove|set <uuid> [amount]");
			}
			System.out.println(CoinsAPI.getCoins(uuid));
		}
		plugin.onDisable();
	}
}
