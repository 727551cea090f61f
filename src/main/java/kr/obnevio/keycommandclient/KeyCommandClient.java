/*
 * Routes raw key events for the mod. F8 opens the binding screen. Any other key that has a
 * non-blank binding runs its action through the manager, but only while gameplay is ready. The
 * config and the manager are created once, lazily, and shared as statics by every call.
 */
package kr.obnevio.keycommandclient;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class KeyCommandClient {
    public static final String MOD_ID = "keycommandclient";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final int OPEN_SCREEN_KEY = GLFW.GLFW_KEY_F8;

    private static KeyCommandConfig config;
    private static KeyCommandManager manager;

    private KeyCommandClient() {
    }

    /**
     * Synchronized, and guarded by the null check, so the mod constructor and every key event can
     * call it while the config still loads only once.
     */
    public static synchronized void initialize() {
        if (config != null) {
            return;
        }

        config = KeyCommandConfig.load();
        manager = new KeyCommandManager(config);
        LOGGER.info("Key Command Client initialized");
    }

    public static boolean handleKey(int keyCode, int action) {
        initialize();
        Minecraft client = Minecraft.getInstance();

        if (keyCode == OPEN_SCREEN_KEY) {
            if (action == GLFW.GLFW_PRESS && !KeyCommandRuntime.hasScreen(client)) {
                KeyCommandRuntime.openScreen(client, config, OPEN_SCREEN_KEY);
            }
            // F8 is consumed on every action, including release and repeat, so it never reaches
            // other handlers.
            return true;
        }

        if (!KeyCommandRuntime.isGameplayReady(client)) {
            return false;
        }

        BoundAction boundAction = config.bindings().get(keyCode);
        if (boundAction == null || boundAction.text().isBlank()) {
            return false;
        }

        // Only a press runs the action. A release or repeat of a bound key still returns true, so
        // the event is consumed.
        if (action == GLFW.GLFW_PRESS) {
            manager.press(client, keyCode);
        }
        return true;
    }
}
