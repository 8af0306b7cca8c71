/*
 * Reads CTFHalloweenConfig.yml from the server's working directory and maps it with SnakeYAML into
 * a values object that holds the world names and coordinates the game and the queue use.
 */
package me.garnonix;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;

public class YamlHandler {

    public values readYaml() {
        // Load the YAML file from the main server directory
        InputStream inputStream = null;
        try {
            inputStream = Files.newInputStream(new File("CTFHalloweenConfig.yml").toPath());
        } catch (IOException e) {
            // A missing or unreadable file is rethrown unchecked, so callers fail at once instead
            // of getting a null config.
            throw new RuntimeException(e);
        }
        LoaderOptions loaderOptions = new LoaderOptions();
        // The Constructor binds the root of the document to the values class, so top-level keys
        // fill its properties.
        Yaml yaml = new Yaml(new Constructor(values.class, loaderOptions));
        // try-with-resources closes the stream after load, whether parsing succeeds or throws.
        try (InputStream in = inputStream) {
            return yaml.load(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
