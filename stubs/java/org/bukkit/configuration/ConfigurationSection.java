/* Stand-in for Bukkit's ConfigurationSection: named, nested sections of values, read with Bukkit's conversions. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationSection {
    private final String name;
    protected final Map<String, Object> map = new LinkedHashMap<>();

    public ConfigurationSection(String name) {
        this.name = name;
    }

    /** @return the section's own key */
    public String getName() {
        return name;
    }

    /**
     * A path here is one literal key with any dots in it, whereas Bukkit splits a path such as
     * "a.b" into nested sections.
     */
    public ConfigurationSection createSection(String path) {
        ConfigurationSection section = new ConfigurationSection(path);
        map.put(path, section);
        return section;
    }

    /** @return the section at path, or null when there is none */
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = map.get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public void set(String path, Object value) {
        map.put(path, value);
    }

    public int getInt(String path) {
        Object value = map.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String path) {
        return getLong(path, 0);
    }

    public long getLong(String path, long def) {
        Object value = map.get(path);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    public String getString(String path) {
        Object value = map.get(path);
        return value == null ? null : value.toString();
    }

    /**
     * Every non-null element is kept as its toString here, whereas Bukkit keeps only strings and
     * primitive wrappers.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = map.get(path);
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                if (element != null) {
                    list.add(element.toString());
                }
            }
        }
        return list;
    }

    /** @return the values, with nested sections as maps, as YAML writes them */
    protected Map<String, Object> toMap() {
        Map<String, Object> plain = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            plain.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return plain;
    }

    /** Takes the values that YAML read, with nested maps as sections. */
    protected void fill(Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map) {
                createSection(key).fill((Map<?, ?>) entry.getValue());
            } else {
                map.put(key, entry.getValue());
            }
        }
    }
}
