/*
 * Static wrappers over the client's screen and player connection. sendCommand and sendChat read
 * client.player without a check, so they need a player; isGameplayReady is true only with a player
 * and no open screen.
 */
package kr.obnevio.keycommandclient;

import net.minecraft.client.Minecraft;

public final class KeyCommandRuntime {
    private KeyCommandRuntime() {
    }

    public static boolean hasScreen(Minecraft client) {
        return client.screen != null;
    }

    public static void openScreen(Minecraft client, KeyCommandConfig config, int reservedKeyCode) {
        client.setScreen(new KeyCommandScreen(config, reservedKeyCode));
    }

    public static boolean isGameplayReady(Minecraft client) {
        return client.player != null && client.screen == null;
    }

    public static void sendCommand(Minecraft client, String command) {
        client.player.connection.sendCommand(command);
    }

    public static void sendChat(Minecraft client, String text) {
        client.player.connection.sendChat(text);
    }
}
