package kr.obnevio.keycommandclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

final class KeyCommandClientTest {
    private static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

    private final Minecraft client = Minecraft.getInstance();

    @BeforeAll
    static void writeSavedBindings() throws IOException {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config", "key-command-client.json"), """
            {"bindings": {
              "71": {"keyLabel": "G", "text": " //give @p diamond", "mode": "COMMAND"},
              "72": {"keyLabel": "H", "text": "hello", "mode": "TEXT"},
              "74": {"keyLabel": "J", "text": "/time set day", "mode": "TEXT"}
            }}""");
        System.setOut(new PrintStream(SENT, true));
    }

    @BeforeEach
    void joinWorld() {
        this.client.setScreen(null);
        this.client.player = new LocalPlayer(new ClientPacketListener());
        SENT.reset();
    }

    @Test
    void f8OpensTheEditorOnceAndIsConsumed() {
        assertTrue(KeyCommandClient.handleKey(GLFW.GLFW_KEY_F8, GLFW.GLFW_PRESS));
        Screen editor = assertInstanceOf(KeyCommandScreen.class, this.client.screen);

        assertTrue(KeyCommandClient.handleKey(GLFW.GLFW_KEY_F8, GLFW.GLFW_PRESS));
        assertSame(editor, this.client.screen);
    }

    @Test
    void boundKeysSendTheirCommandOrChatLineOnPress() {
        assertTrue(KeyCommandClient.handleKey(GLFW.GLFW_KEY_G, GLFW.GLFW_PRESS));
        assertTrue(KeyCommandClient.handleKey(GLFW.GLFW_KEY_H, GLFW.GLFW_PRESS));
        assertTrue(KeyCommandClient.handleKey(GLFW.GLFW_KEY_J, GLFW.GLFW_PRESS));
        assertTrue(KeyCommandClient.handleKey(GLFW.GLFW_KEY_G, GLFW.GLFW_RELEASE));

        assertEquals("""
            [server] command: /give @p diamond
            [server] chat: hello
            [server] command: /time set day
            """, SENT.toString().replace(System.lineSeparator(), "\n"));
    }

    @Test
    void keysAreNotHandledWithAScreenOpenOrWhenUnbound() {
        assertFalse(KeyCommandClient.handleKey(GLFW.GLFW_KEY_K, GLFW.GLFW_PRESS));
        this.client.setScreen(new KeyCommandScreen(new KeyCommandConfig(), GLFW.GLFW_KEY_F8));
        assertFalse(KeyCommandClient.handleKey(GLFW.GLFW_KEY_G, GLFW.GLFW_PRESS));

        assertEquals("", SENT.toString());
    }
}
