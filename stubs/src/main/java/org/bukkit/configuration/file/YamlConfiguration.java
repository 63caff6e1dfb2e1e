// Stand-in for the Spigot API 1.16.5: only the members the Bedwars plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = file.exists() ? Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8) : new StringReader("")) {
            Object data = new Yaml().load(reader);
            if (data instanceof Map<?, ?> map) {
                config.root = section(map);
            }
        } catch (IOException e) {
            // A read failure throws in this stub, whereas Bukkit's loadConfiguration logs it and
            // returns the empty configuration.
            throw new IllegalStateException(e);
        }
        return config;
    }

    // Keys read as numbers ("Spawner.bronze.1") are kept as text, as paths are.
    private static Map<String, Object> section(Map<?, ?> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        map.forEach((key, value) -> result.put(String.valueOf(key), value instanceof Map<?, ?> m ? section(m) : value));
        return result;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(root), StandardCharsets.UTF_8);
    }
}
