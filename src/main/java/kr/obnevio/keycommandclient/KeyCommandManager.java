/*
 * Runs the action bound to a pressed key, sending it as a command or as chat through
 * KeyCommandRuntime.
 */
package kr.obnevio.keycommandclient;

import net.minecraft.client.Minecraft;

public final class KeyCommandManager {
    private final KeyCommandConfig config;

    public KeyCommandManager(KeyCommandConfig config) {
        this.config = config;
    }

    /**
     * Looks the binding up again instead of trusting the caller, so a missing or blank binding is
     * a no-op.
     */
    public void press(Minecraft client, int keyCode) {
        BoundAction action = this.config.bindings().get(keyCode);
        if (action == null || action.text().isBlank()) {
            return;
        }
        this.execute(client, action);
    }

    private void execute(Minecraft client, BoundAction action) {
        String rawText = action.text().strip();
        if (rawText.isEmpty()) {
            return;
        }

        // A leading slash forces command mode even for a TEXT binding: a TEXT binding "/spawn" is
        // sent as the command "spawn".
        boolean sendAsCommand = action.mode() == ActionMode.COMMAND || rawText.startsWith("/");
        if (sendAsCommand) {
            // Removes every leading slash and then any whitespace after them, so "// home" becomes
            // " home" and then "home". A text made only of slashes sends nothing.
            String command = stripLeadingSlashes(rawText).stripLeading();
            if (!command.isEmpty()) {
                KeyCommandRuntime.sendCommand(client, command);
            }
            return;
        }

        KeyCommandRuntime.sendChat(client, rawText);
    }

    private static String stripLeadingSlashes(String value) {
        int index = 0;
        while (index < value.length() && value.charAt(index) == '/') {
            index += 1;
        }
        return value.substring(index);
    }
}
