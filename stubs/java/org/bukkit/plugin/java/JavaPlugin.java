/* Stand-in for Bukkit's JavaPlugin: the commands of plugin.yml, a logger, and config.yml in plugins/<name>/. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private String name;
    /** The commands by their names and aliases in lower case. */
    private final Map<String, Command> commands = new HashMap<>();
    private YamlConfiguration config;

    /** Called by the server before onEnable, with what plugin.yml holds. */
    public final void init(Server server, Map<?, ?> description) {
        this.server = server;
        name = (String) description.get("name");
        for (Map.Entry<?, ?> declared : ((Map<?, ?>) description.get("commands")).entrySet()) {
            Command command = new Command((String) declared.getKey());
            commands.put(command.getName().toLowerCase(), command);
            Object aliases = ((Map<?, ?>) declared.getValue()).get("aliases");
            if (aliases instanceof List) {
                for (Object alias : (List<?>) aliases) {
                    commands.put(alias.toString().toLowerCase(), command);
                }
            }
        }
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public Server getServer() {
        return server;
    }

    /** @return the command with that name or alias, case aside, or null */
    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Copies the bundled config.yml to plugins/<name>/config.yml when that file is missing. */
    public void saveDefaultConfig() {
        File file = configFile();
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(bundled, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            config = new YamlConfiguration();
            try {
                config.load(configFile().getPath());
            } catch (IOException | InvalidConfigurationException e) {
                getLogger().warning("Cannot load config.yml: " + e);
            }
        }
        return config;
    }

    private File configFile() {
        return new File("plugins/" + name, "config.yml");
    }
}
