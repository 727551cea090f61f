/*
 * Tests saving and loading of key bindings through the config file under config in the working
 * directory. It covers a save and load round trip, the dropping of blank texts, and an empty
 * result for a file that is not valid JSON.
 */
package kr.obnevio.keycommandclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

final class KeyCommandConfigTest {
    private static final Path FILE = Path.of("config", "key-command-client.json");

    @BeforeEach
    void createConfigFolder() throws IOException {
        Files.createDirectories(FILE.getParent());
    }

    @Test
    void savedBindingsLoadBack() {
        KeyCommandConfig saved = new KeyCommandConfig();
        saved.put(GLFW.GLFW_KEY_G, new BoundAction("G", "give @p diamond", ActionMode.COMMAND));
        saved.put(GLFW.GLFW_KEY_H, new BoundAction("H", "hello", ActionMode.TEXT));
        // save writes the file that load then reads; nothing is passed between the two objects in
        // memory.
        saved.save();

        KeyCommandConfig loaded = KeyCommandConfig.load();

        assertEquals(2, loaded.bindings().size());
        BoundAction chat = loaded.get(GLFW.GLFW_KEY_H);
        assertEquals("H", chat.keyLabel());
        assertEquals("hello", chat.text());
        assertEquals(ActionMode.TEXT, chat.mode());
        assertEquals("give @p diamond", loaded.get(GLFW.GLFW_KEY_G).text());
    }

    @Test
    void blankEntriesAreDroppedOnLoad() throws IOException {
        // Keys are GLFW codes written as JSON object keys, 71 for G and 72 for H. G's text is only
        // spaces, so only 72 survives loading.
        Files.writeString(FILE, """
            {"bindings": {
              "71": {"keyLabel": "G", "text": "  ", "mode": "COMMAND"},
              "72": {"keyLabel": "H", "text": "hello", "mode": "TEXT"}
            }}""");

        assertEquals(Set.of(GLFW.GLFW_KEY_H), KeyCommandConfig.load().bindings().keySet());
    }

    @Test
    void anUnreadableFileGivesAnEmptyConfig() throws IOException {
        // Broken JSON must not throw out of load; it yields no bindings.
        Files.writeString(FILE, "{\"bindings\": [not json");

        assertTrue(KeyCommandConfig.load().bindings().isEmpty());
    }
}
