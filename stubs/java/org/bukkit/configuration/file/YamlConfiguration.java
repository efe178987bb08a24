/* Stand-in for Bukkit's YamlConfiguration: the root section, saved to and loaded from a YAML file with snakeyaml. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends ConfigurationSection {

    public YamlConfiguration() {
        super("");
    }

    /** Writes the file, making its missing folders. */
    public void save(String file) throws IOException {
        File target = new File(file).getAbsoluteFile();
        target.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(target), StandardCharsets.UTF_8)) {
            // Plain snakeyaml dumps the values here, without the representer Bukkit's
            // YamlConfiguration has for ConfigurationSerializable objects.
            new Yaml(options).dump(toMap(), writer);
        }
    }

    /** Replaces the values with the file's; a missing file throws FileNotFoundException. */
    public void load(String file) throws IOException, InvalidConfigurationException {
        Object values;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            values = new Yaml().load(reader);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(file + " is no valid YAML", e);
        }
        if (values != null && !(values instanceof Map)) {
            throw new InvalidConfigurationException(file + " holds no map", null);
        }
        map.clear();
        if (values != null) {
            fill((Map<?, ?>) values);
        }
    }
}
