// Stand-in for Minecraft 26.1's client: holds the open screen and the player, sized as the game's default window.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Screen screen;
    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // A fixed 427x240 size here; the game uses the scaled window size.
            screen.init(this, 427, 240);
        }
    }
}
