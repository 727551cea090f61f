// Stand-in for Minecraft 26.1's text field: holds its value, cursor, focus and editable flag; typing inserts at the cursor.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private boolean editable = true;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        this.setValue(this.value);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setValue(String value) {
        this.value = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
        this.cursor = this.value.length();
    }

    public String getValue() {
        return this.value;
    }

    public void setCursorPosition(int position) {
        this.cursor = Math.max(0, Math.min(this.value.length(), position));
    }

    @Override
    public boolean mouseClicked() {
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        String typed = Character.toString(event.codepoint());
        // Any code point is inserted here, whereas the game drops characters not allowed in chat,
        // such as control characters and the section sign.
        if (!this.isFocused() || !this.editable || this.value.length() + typed.length() > this.maxLength) {
            return false;
        }
        this.value = this.value.substring(0, this.cursor) + typed + this.value.substring(this.cursor);
        this.cursor += typed.length();
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Only Backspace is handled, with no focus check; the game's field also handles Delete,
        // arrows, Home, End and shortcuts.
        if (event.key() != GLFW.GLFW_KEY_BACKSPACE || !this.editable || this.cursor == 0) {
            return false;
        }
        this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(this.cursor);
        this.cursor -= 1;
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        String shown = this.value.isEmpty() && this.hint != null ? this.hint.getString() : this.value;
        graphics.centeredText(this.font, shown, this.x + this.width / 2, this.y + (this.height - 8) / 2, 0xFFE0E0E0);
    }
}
