/*
 * Tests key handling after starting the mod through the client entrypoint named in
 * fabric.mod.json, with a saved bindings file. The file is written before startup and deleted
 * after it, so the bindings live only in memory. Each test then starts with no screen and a fresh
 * player, and reads what the stub connection printed to the captured standard output.
 */
package kr.obnevio.keycommandclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

final class KeyCommandClientTest {
    /**
     * Collects each line the stub connection prints. It is static because standard output is
     * redirected to it once for the whole class.
     */
    private static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

    private final Minecraft client = Minecraft.getInstance();

    @BeforeAll
    static void startUnderFabricWithSavedBindings() throws Exception {
        Path savedFile = Path.of("config", "key-command-client.json");
        Files.createDirectories(savedFile.getParent());
        // G's text has a leading space and two slashes, yet it is sent as the command give @p
        // diamond. J is in text mode but starts with a slash, so it is also sent as a command, as
        // the expected output below shows.
        Files.writeString(savedFile, """
            {"bindings": {
              "71": {"keyLabel": "G", "text": " //give @p diamond", "mode": "COMMAND"},
              "72": {"keyLabel": "H", "text": "hello", "mode": "TEXT"},
              "74": {"keyLabel": "J", "text": "/time set day", "mode": "TEXT"}
            }}""");
        // The class is taken from the first client entrypoint in fabric.mod.json, so the test
        // fails if the declared name does not load.
        String entrypoint = resource("fabric.mod.json").getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        ClientModInitializer fabric = (ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance();
        fabric.onInitializeClient();
        Files.delete(savedFile);
        // Output is redirected only after startup, so nothing printed while starting ends up in
        // SENT.
        System.setOut(new PrintStream(SENT, true));
    }

    private static JsonObject resource(String name) throws IOException {
        // A missing resource gives a null stream, and the reader then throws NullPointerException.
        try (InputStreamReader reader = new InputStreamReader(
            KeyCommandClientTest.class.getResourceAsStream("/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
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

        // A second F8 while the editor is open is still consumed but keeps the same screen. A
        // bound key such as G, by contrast, is not handled with a screen open.
        assertTrue(KeyCommandClient.handleKey(GLFW.GLFW_KEY_F8, GLFW.GLFW_PRESS));
        assertSame(editor, this.client.screen);
    }

    @Test
    void boundKeysSendTheirCommandOrChatLineOnPress() {
        assertTrue(KeyCommandClient.handleKey(GLFW.GLFW_KEY_G, GLFW.GLFW_PRESS));
        assertTrue(KeyCommandClient.handleKey(GLFW.GLFW_KEY_H, GLFW.GLFW_PRESS));
        assertTrue(KeyCommandClient.handleKey(GLFW.GLFW_KEY_J, GLFW.GLFW_PRESS));
        // A release is consumed too but sends nothing, so three presses give exactly three lines.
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

    @Test
    void theMixinConfigsKeyboardHookConsumesOnlyHandledKeys() throws Exception {
        JsonObject mixins = resource("keycommandclient.mixins.json");
        Class<?> hook = Class.forName(mixins.get("package").getAsString() + "." + mixins.getAsJsonArray("client").get(0).getAsString());
        // The private hook is called directly by reflection, so it is checked without the game's
        // keyboard handler.
        Method onKeyPress = hook.getDeclaredMethod("keycommandclient$onKeyPress", long.class, int.class, KeyEvent.class, CallbackInfo.class);
        onKeyPress.setAccessible(true);
        Object handler = hook.getConstructor().newInstance();
        CallbackInfo bound = new CallbackInfo();
        CallbackInfo unbound = new CallbackInfo();

        onKeyPress.invoke(handler, 0L, GLFW.GLFW_PRESS, new KeyEvent(GLFW.GLFW_KEY_H, 0, 0), bound);
        onKeyPress.invoke(handler, 0L, GLFW.GLFW_PRESS, new KeyEvent(GLFW.GLFW_KEY_K, 0, 0), unbound);

        assertTrue(bound.isCancelled());
        assertFalse(unbound.isCancelled());
        assertEquals("[server] chat: hello" + System.lineSeparator(), SENT.toString());
    }
}
