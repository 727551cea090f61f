// Stand-in for Minecraft 26.1's text component: translatable texts from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class Component {
    private static Map<String, String> language;

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key) {
        return new Component(key, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        // String.format is used here, so a stray percent sign or a missing argument throws. The
        // game fills only %s and %n$s placeholders and shows the raw text when a pattern is bad.
        return String.format(language().getOrDefault(this.key, this.key), this.args);
    }

    private static synchronized Map<String, String> language() {
        if (language != null) {
            return language;
        }
        language = new HashMap<>();
        try {
            for (URL assets : Collections.list(Thread.currentThread().getContextClassLoader().getResources("assets"))) {
                try (Stream<Path> namespaces = Files.list(open(assets.toURI()))) {
                    for (Path file : namespaces.map(namespace -> namespace.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                        try (Reader reader = Files.newBufferedReader(file)) {
                            language.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException("Failed to load the language files", exception);
        }
        return language;
    }

    private static Path open(URI uri) throws IOException {
        try {
            return Path.of(uri);
        } catch (FileSystemNotFoundException notOpen) {
            return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
        }
    }
}
