// Stand-in for Minecraft 26.1's renderer: paints nothing and keeps each text drawn, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<Text> texts = new ArrayList<>();

    public void fill(int x0, int y0, int x1, int y1, int color) {
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        this.centeredText(font, text.getString(), x, y, color);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        this.texts.add(new Text(text, x, y, color));
    }

    public record Text(String text, int x, int y, int color) {
    }
}
