// Stand-in for Minecraft 26.1's keyboard handler: a key press goes to the open screen.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    /**
     * The window argument is ignored here; the game's handler acts only for its own window.
     */
    public void keyPress(long window, int action, KeyEvent event) {
        Minecraft client = Minecraft.getInstance();
        if (action == GLFW.GLFW_PRESS && client.screen != null) {
            client.screen.keyPressed(event);
        }
    }
}
