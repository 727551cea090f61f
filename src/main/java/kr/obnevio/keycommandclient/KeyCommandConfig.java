package kr.obnevio.keycommandclient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stored as pretty-printed JSON at config/key-command-client.json, relative to the working
 * directory.
 */
public final class KeyCommandConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = Path.of("config", "key-command-client.json");

    private Map<Integer, BoundAction> bindings = new HashMap<>();

    /**
     * Never throws and never returns null. A missing, empty or unreadable file gives an empty
     * config; read errors are logged.
     */
    public static KeyCommandConfig load() {
        if (!Files.isRegularFile(CONFIG_PATH)) {
            return new KeyCommandConfig();
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
            KeyCommandConfig value = GSON.fromJson(reader, KeyCommandConfig.class);
            if (value == null) {
                return new KeyCommandConfig();
            }
            // Gson can leave bindings null or fill in null or blank entries. After sanitize, every
            // entry has a non-null key and non-blank text.
            value.sanitize();
            return value;
        } catch (Exception exception) {
            KeyCommandClient.LOGGER.error("Failed to read {}", CONFIG_PATH, exception);
            return new KeyCommandConfig();
        }
    }

    public void save() {
        this.sanitize();

        // The file is written to a sibling .tmp first, so a failed write leaves the existing file
        // untouched.
        Path temporaryPath = CONFIG_PATH.resolveSibling(CONFIG_PATH.getFileName() + ".tmp");
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(temporaryPath, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
            try {
                Files.move(
                    temporaryPath,
                    CONFIG_PATH,
                    StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE
                );
            } catch (IOException atomicMoveFailure) {
                Files.move(temporaryPath, CONFIG_PATH, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException exception) {
            KeyCommandClient.LOGGER.error("Failed to save {}", CONFIG_PATH, exception);
        }
    }

    /**
     * This is the live map, not a copy. Key handling reads it directly.
     */
    public Map<Integer, BoundAction> bindings() {
        return this.bindings;
    }

    /**
     * Returns a copy, so callers cannot change stored bindings.
     */
    public BoundAction get(int keyCode) {
        BoundAction action = this.bindings.get(keyCode);
        return action == null ? null : action.copy();
    }

    /**
     * Null or blank text removes the binding, which keeps the no-blank-entries rule.
     */
    public void put(int keyCode, BoundAction action) {
        if (action == null || action.text().isBlank()) {
            this.bindings.remove(keyCode);
        } else {
            this.bindings.put(keyCode, action.copy());
        }
    }

    public void remove(int keyCode) {
        this.bindings.remove(keyCode);
    }

    private void sanitize() {
        if (this.bindings == null) {
            this.bindings = new HashMap<>();
            return;
        }

        Iterator<Map.Entry<Integer, BoundAction>> iterator = this.bindings.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, BoundAction> entry = iterator.next();
            if (entry.getKey() == null || entry.getValue() == null || entry.getValue().text().isBlank()) {
                iterator.remove();
            }
        }
    }
}
