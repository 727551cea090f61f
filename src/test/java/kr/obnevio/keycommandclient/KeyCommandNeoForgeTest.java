/*
 * Checks that the NeoForge mod class carries the mod id declared in neoforge.mods.toml and that
 * constructing it loads bindings from the saved file. A COMMAND binding for G is written, the
 * class is built by reflection and the file is removed. A G press must then reach the stub
 * connection as that command.
 */
package kr.obnevio.keycommandclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.fml.common.Mod;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

final class KeyCommandNeoForgeTest {
    @Test
    void theDeclaredModLoadsSavedBindingsWhenConstructed() throws Exception {
        String modsToml;
        try (InputStream in = getClass().getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            modsToml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the first quoted modId value; group 1 holds the text between the quotes.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(modsToml);
        assertTrue(modId.find());
        assertEquals(modId.group(1), KeyCommandNeoForge.class.getAnnotation(Mod.class).value());
        Path savedFile = Path.of("config", "key-command-client.json");
        Files.createDirectories(savedFile.getParent());
        Files.writeString(savedFile, "{\"bindings\": {\"71\": {\"keyLabel\": \"G\", \"text\": \"say hi\", \"mode\": \"COMMAND\"}}}");

        KeyCommandNeoForge.class.getConstructor().newInstance();
        // The file is removed right after construction, so the press below can only use bindings
        // already loaded into memory.
        Files.delete(savedFile);
        Minecraft.getInstance().player = new LocalPlayer(new ClientPacketListener());
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sent, true));

        assertTrue(KeyCommandClient.handleKey(GLFW.GLFW_KEY_G, GLFW.GLFW_PRESS));
        // The text say hi has no slash and is sent as the command say hi; the stub prints it with
        // a leading slash.
        assertEquals("[server] command: /say hi" + System.lineSeparator(), sent.toString());
    }
}
