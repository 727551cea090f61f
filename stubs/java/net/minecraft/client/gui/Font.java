// Stand-in for Minecraft 26.1's font: 6 px a character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        // A fixed 6 px per character; the game measures each glyph.
        return text.length() * 6;
    }
}
