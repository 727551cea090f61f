/*
 * Drives the editor screen through KeyCommandExample.handle scripts, as a user would. It opens the
 * editor with F8, clicks keys and buttons by their drawn labels, types, and takes look snapshots.
 * No bindings file exists at the start, the player and captured output are shared, and bindings
 * saved by one test stay in memory for later ones.
 */
package kr.obnevio.keycommandclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.KeyCommandExample;

final class KeyCommandScreenTest {
    private static final Path SAVED_FILE = Path.of("config", "key-command-client.json");
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();

    @BeforeAll
    static void joinWorldWithoutBindings() throws IOException {
        Files.deleteIfExists(SAVED_FILE);
        Minecraft.getInstance().player = new LocalPlayer(new ClientPacketListener());
        System.setOut(new PrintStream(OUTPUT, true));
    }

    /**
     * Clears the capture, replays the events and returns everything printed, look lines and sent
     * lines alike, with line ends turned into newline characters.
     */
    private static String run(String... events) {
        OUTPUT.reset();
        for (String event : events) {
            KeyCommandExample.handle(event);
        }
        return OUTPUT.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    void aKeyIsBoundByClickTypeAndSaveInTheChosenMode() {
        // The mode button starts on Command and one click turns it to Text, which is why G then
        // sends hello as chat.
        run("key F8", "click G", "type hello", "click Command", "click Save", "key ESC");
        assertEquals("[server] chat: hello\n", run("key G"));

        // Enter and keypad Enter (GLFW code 335) both save, and the status line is the first text
        // drawn. The editor stays open between the two runs.
        assertTrue(run("key F8", "click Y", "type say enter", "key ENTER", "look").startsWith("Saved the binding for Y."));
        assertTrue(run("click Z", "type say keypad", "key 335", "look").startsWith("Saved the binding for Z."));
    }

    @Test
    void theReservedKeyIsRefusedAndNothingIsSelected() {
        String screen = run("key F8", "click F8", "look");

        assertTrue(screen.startsWith("F8 opens this screen and cannot be bound. | No key selected |"));
    }

    @Test
    void selectingKeysLoadsTheirBindingAndKeepsTheEditOfTheKeyLeft() {
        // M is edited but not saved. Clicking K shows K's saved text, and clicking M again brings
        // back the unsaved say m.
        run("key F8", "click K", "type hi there", "click Command", "click Save", "click M", "type say m");

        String bound = run("click K", "look");
        String edited = run("click M", "look");

        assertTrue(bound.contains("| hi there | Text |"));
        assertTrue(edited.contains("| say m | Command |"));
    }

    @Test
    void deleteAndSavingAnEmptyFieldRemoveTheBinding() {
        run("key F8", "click P", "type say p", "click Save", "click Delete");
        run("click O", "type o", "click Save", "click O", "key BKSP", "click Save", "key ESC");

        assertEquals("", run("key P", "key O"));
    }

    @Test
    void doneAndEscapeSaveThePendingEditAndClose() throws IOException {
        run("key F8", "click U", "type say u", "click Done");
        assertNull(Minecraft.getInstance().screen);
        run("key F8", "click I", "type say i", "key ESC");
        assertNull(Minecraft.getInstance().screen);

        String saved = Files.readString(SAVED_FILE);
        assertTrue(saved.contains("say u") && saved.contains("say i"));
    }

    @Test
    void theEditorShowsNoRawTranslationKeyInAnyState() {
        String states = run("key F8", "look", "click F8", "look", "click V", "look", "click Command", "look",
            "click V", "type v", "click Save", "look", "click Delete", "look", "key ESC");

        // Six looks give six lines, so nothing else, such as a sent line, was printed. A raw key
        // would show if a label had no en_us entry, since the stub Component falls back to the
        // key.
        assertEquals(6, states.lines().count());
        assertFalse(states.contains("screen.keycommandclient.") || states.contains("gui.done"));
    }
}
