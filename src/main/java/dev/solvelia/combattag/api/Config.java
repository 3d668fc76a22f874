/*
 * Holds one YAML file: the constructor creates missing folders, runs onCreated only if the file is
 * absent, so anything it writes is then loaded, and reads the file once; saveConfig writes
 * in-memory changes back, rethrowing IO failures unchecked.
 */
package dev.solvelia.combattag.api;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    private final File file;
    private final YamlConfiguration config;


    public Config(String folder, String fileName, Runnable onCreated) {

        this.file = new File(folder, fileName);
        file.getParentFile().mkdirs();
        if (!file.exists()) {
            onCreated.run();
        }
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public YamlConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
