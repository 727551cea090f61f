/*
 * Full-screen editor that draws a clickable keyboard in three groups (main, navigation, numpad) so
 * the user can pick a key and type the text and mode it should trigger. init sizes everything from
 * the screen width, creates the widgets and builds the key hitboxes. Rendering and mouse hit tests
 * both read those hitboxes. Selecting another key, pressing Enter in the field and closing all
 * write the field's text to the config. updateControls keeps hints and button states in step after
 * each change.
 */
package kr.obnevio.keycommandclient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class KeyCommandScreen extends Screen {
    private static final int GAP = 2;
    private static final int GROUP_GAP = 6;
    private static final int KEY_HEIGHT = 18;
    private static final int ROW_STEP = KEY_HEIGHT + GAP;
    private static final int FUNCTION_ROW_GAP = 6;
    /**
     * Group widths in key units; their sum, 22, divides the free width in calculateKeyUnit.
     */
    private static final int MAIN_UNITS = 15;
    private static final int NAV_UNITS = 3;
    private static final int NUMPAD_UNITS = 4;

    private final KeyCommandConfig config;
    /**
     * Key code this screen refuses to bind; it is drawn dimmed, and clicking it only shows a
     * warning.
     */
    private final int reservedKeyCode;
    /**
     * Rebuilt on each init and used both for drawing and for mouse hit tests, so the two always
     * match the current layout.
     */
    private final List<KeyHitbox> keyHitboxes = new ArrayList<>();
    /**
     * Null until a key is clicked. It survives a re-init, so the selection is kept.
     */
    private KeyboardLayout.KeySpec selectedKey;
    /**
     * Mode shown on the mode button; it is stored with the text and reset to COMMAND for keys
     * without a binding.
     */
    private ActionMode editingMode = ActionMode.COMMAND;

    private EditBox actionField;
    private Button modeButton;
    private Button saveButton;
    private Button deleteButton;
    private int panelX;
    private int panelWidth;
    private int top;
    private int infoY;
    private Component notice = Component.translatable("screen.keycommandclient.notice.select_first");
    private int noticeColor = 0xFFB8C0CC;

    public KeyCommandScreen(KeyCommandConfig config, int reservedKeyCode) {
        super(Component.translatable("screen.keycommandclient.title"));
        this.config = config;
        this.reservedKeyCode = reservedKeyCode;
    }

    @Override
    protected void init() {
        // init can run more than once, so old widgets and hitboxes are cleared before new ones are
        // added.
        this.clearWidgets();
        this.keyHitboxes.clear();

        // Example at width 480: the unit is 18, main is 15*18+13*2 = 296, nav is 58, numpad is 78,
        // the panel is 296+6+58+6+78 = 444, and panelX is (480-444)/2 = 18.
        int unit = calculateKeyUnit();
        int mainWidth = groupWidth(MAIN_UNITS, MAIN_UNITS - 2, unit);
        int navWidth = groupWidth(NAV_UNITS, NAV_UNITS - 1, unit);
        int numpadWidth = groupWidth(NUMPAD_UNITS, NUMPAD_UNITS - 1, unit);
        this.panelWidth = mainWidth + GROUP_GAP + navWidth + GROUP_GAP + numpadWidth;
        this.panelX = (this.width - this.panelWidth) / 2;

        // Fixed estimate of the total content height, used only to centre the content vertically;
        // top never goes above 4.
        int contentHeight = 238;
        this.top = Math.max(4, (this.height - contentHeight) / 2);

        int inputY = this.top + 40;
        int keyboardY = this.top + 88;
        this.infoY = this.top + 65;

        // The mode button is a third of the panel, clamped to 82..110 pixels, and the field takes
        // the rest minus a 4-pixel gap. With a panel of 444 this gives 110 and 330.
        int modeWidth = Math.min(110, Math.max(82, this.panelWidth / 3));
        int fieldWidth = this.panelWidth - modeWidth - 4;
        this.actionField = this.addRenderableWidget(new EditBox(
            this.font,
            this.panelX,
            inputY,
            fieldWidth,
            20,
            Component.translatable("screen.keycommandclient.action_field")
        ));
        this.actionField.setMaxLength(256);
        this.actionField.setHint(Component.translatable("screen.keycommandclient.placeholder.select_first"));

        // Only toggles the mode in memory; nothing is stored until a save, a key switch or
        // closing.
        this.modeButton = this.addRenderableWidget(Button.builder(this.modeText(), button -> {
            this.editingMode = this.editingMode.next();
            this.updateControls();
        }).bounds(this.panelX + fieldWidth + 4, inputY, modeWidth, 20).build());

        this.addKeyboardGroup(KeyboardLayout.MAIN_ROWS, this.panelX, keyboardY, unit, false);
        int navigationX = this.panelX + mainWidth + GROUP_GAP;
        this.addKeyboardGroup(KeyboardLayout.NAV_ROWS, navigationX, keyboardY, unit, true);
        int numpadX = navigationX + navWidth + GROUP_GAP;
        this.addKeyboardGroup(KeyboardLayout.NUMPAD_ROWS, numpadX, keyboardY, unit, false);

        // Main block height is one ROW_STEP per row, minus the last gap, plus the extra gap under
        // the first row. The bottom buttons sit 2 pixels below it.
        int mainHeight = KeyboardLayout.MAIN_ROWS.size() * ROW_STEP - GAP + FUNCTION_ROW_GAP;
        int buttonY = keyboardY + mainHeight + 2;
        int bottomGap = 4;
        int saveWidth = Math.max(72, Math.min(96, this.panelWidth / 3));
        int deleteWidth = Math.max(62, Math.min(82, this.panelWidth / 4));
        int doneWidth = Math.max(58, Math.min(76, this.panelWidth / 4));
        int totalBottomWidth = saveWidth + deleteWidth + doneWidth + bottomGap * 2;
        // Centres the three bottom buttons and their two 4-pixel gaps under the panel.
        int buttonX = this.panelX + (this.panelWidth - totalBottomWidth) / 2;

        this.saveButton = this.addRenderableWidget(Button.builder(
            Component.translatable("screen.keycommandclient.save"),
            button -> this.saveSelected(true)
        ).bounds(buttonX, buttonY, saveWidth, 20).build());
        this.deleteButton = this.addRenderableWidget(Button.builder(
            Component.translatable("screen.keycommandclient.delete"),
            button -> this.deleteSelected()
        ).bounds(buttonX + saveWidth + bottomGap, buttonY, deleteWidth, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> this.onClose())
            .bounds(buttonX + saveWidth + deleteWidth + bottomGap * 2, buttonY, doneWidth, 20).build());

        // The new edit box starts empty, so the selected key's stored action is loaded back into
        // it.
        if (this.selectedKey != null) {
            this.loadSelectedAction();
        }
        // Must come after every widget exists, because updateControls writes to the field and to
        // all three of these buttons.
        this.updateControls();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Draws back to front: the dark backdrop, the notice, the selected-key bar, the hint, the
        // keys, and the widgets last on top.
        graphics.fill(0, 0, this.width, this.height, 0xE0121418);
        graphics.centeredText(this.font, this.notice, this.width / 2, this.top + 2, this.noticeColor);

        int keyInfoY = this.top + 16;
        graphics.fill(this.panelX, keyInfoY, this.panelX + this.panelWidth, keyInfoY + 19, 0xD0202329);
        drawBorder(graphics, this.panelX, keyInfoY, this.panelWidth, 19, 0xFF606873);
        Component selectedText = this.selectedKey == null
            ? Component.translatable("screen.keycommandclient.selected.none")
            : Component.translatable("screen.keycommandclient.selected.key", this.selectedKey.label());
        graphics.centeredText(this.font, selectedText, this.width / 2, keyInfoY + 5,
            this.selectedKey == null ? 0xFFB8C0CC : 0xFFFFD166);

        graphics.centeredText(
            this.font,
            Component.translatable("screen.keycommandclient.execution_hint"),
            this.width / 2,
            this.infoY + 5,
            0xFFE7EAF0
        );

        for (KeyHitbox hitbox : this.keyHitboxes) {
            this.renderKey(graphics, hitbox, mouseX, mouseY);
        }

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Widgets get the click first; only a click no widget takes is tested against the key
        // hitboxes.
        return super.mouseClicked(event, doubleClick) || selectKeyAt(event.x(), event.y(), event.button());
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Enter is checked before the default handling, so it saves while the field has focus
        // instead of reaching the widget.
        return saveOnEnter(event.key()) || super.keyPressed(event);
    }

    /**
     * Left button only; the first hitbox containing the point wins.
     */
    private boolean selectKeyAt(double mouseX, double mouseY, int mouseButton) {
        if (mouseButton != GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            return false;
        }
        for (KeyHitbox hitbox : this.keyHitboxes) {
            if (hitbox.contains(mouseX, mouseY)) {
                this.selectKey(hitbox.key());
                return true;
            }
        }
        return false;
    }

    private boolean saveOnEnter(int keyCode) {
        // Both Enter keys count, but only while the field is focused.
        if ((keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)
            && this.actionField != null && this.actionField.isFocused()) {
            this.saveSelected(true);
            return true;
        }
        return false;
    }

    @Override
    public void onClose() {
        // Stores the pending text without a notice. config.save then runs even when no key was
        // selected.
        this.saveSelected(false);
        this.config.save();
        super.onClose();
    }

    @Override
    public boolean isPauseScreen() {
        // False keeps the game running while this screen is open.
        return false;
    }

    private void addKeyboardGroup(
        List<List<KeyboardLayout.KeySpec>> rows,
        int groupX,
        int keyboardY,
        int unit,
        boolean navigationGroup
    ) {
        for (int row = 0; row < rows.size(); row += 1) {
            int x = groupX;
            List<KeyboardLayout.KeySpec> rowKeys = rows.get(row);
            // In the navigation group, a fifth row holding one key is shifted right by one unit
            // plus a gap, which puts it in the middle of the three columns. With a unit of 18 it
            // starts 20 pixels in.
            if (navigationGroup && row == 4 && rowKeys.size() == 1) {
                x += unit + GAP;
            }
            for (KeyboardLayout.KeySpec key : rowKeys) {
                // gapBefore and width are in key units, rounded to pixels, and width is at least
                // 10. A unit of 18 and a width of 1.5 give 27 pixels.
                x += Math.round(unit * key.gapBefore());
                int width = Math.max(10, Math.round(unit * key.width()));
                // A two-row key is 18*2 + 2 = 38 pixels tall, so it spans the gap between rows.
                int height = KEY_HEIGHT * key.heightRows() + GAP * (key.heightRows() - 1);
                // Every row after the first is pushed down by FUNCTION_ROW_GAP, which sets the top
                // row apart. Row 1 starts 20+6 = 26 pixels below row 0.
                int y = keyboardY + row * ROW_STEP + (row == 0 ? 0 : FUNCTION_ROW_GAP);
                this.keyHitboxes.add(new KeyHitbox(x, y, width, height, key));
                x += width + GAP;
            }
        }
    }

    private void selectKey(KeyboardLayout.KeySpec key) {
        // The reserved key only gets a warning; the current selection and field stay unchanged.
        if (key.code() == this.reservedKeyCode) {
            this.notice = Component.translatable(
                "screen.keycommandclient.notice.reserved",
                key.label()
            );
            this.noticeColor = 0xFFFF8A80;
            return;
        }

        // Switching to a different key first stores the previous key's text quietly. Clicking the
        // same key skips this and reloads its stored binding into the field.
        if (this.selectedKey != null && this.selectedKey.code() != key.code()) {
            this.saveSelected(false);
        }

        this.selectedKey = key;
        this.loadSelectedAction();
        this.notice = Component.translatable("screen.keycommandclient.notice.enter_action", key.label());
        this.noticeColor = 0xFFB8C0CC;
        // Focuses both the screen and the field so typing goes straight into the field.
        this.setFocused(this.actionField);
        this.actionField.setFocused(true);
        this.updateControls();
    }

    /**
     * Needs selectedKey to be set. A key without a binding gets an empty field and COMMAND, and
     * the cursor is placed at the end of the text.
     */
    private void loadSelectedAction() {
        BoundAction action = this.config.get(this.selectedKey.code());
        if (action == null) {
            this.actionField.setValue("");
            this.editingMode = ActionMode.COMMAND;
        } else {
            this.actionField.setValue(action.text());
            this.editingMode = action.mode();
        }
        this.actionField.setCursorPosition(this.actionField.getValue().length());
    }

    private void saveSelected(boolean showNotice) {
        if (this.selectedKey == null || this.actionField == null) {
            return;
        }

        // Text that is empty after stripping removes the binding instead of storing a blank one.
        // Stored text is stripped, and the label is taken from the key spec.
        String text = this.actionField.getValue().strip();
        if (text.isEmpty()) {
            this.config.remove(this.selectedKey.code());
            if (showNotice) {
                this.notice = Component.translatable("screen.keycommandclient.notice.deleted", this.selectedKey.label());
                this.noticeColor = 0xFFFFC857;
            }
        } else {
            this.config.put(
                this.selectedKey.code(),
                new BoundAction(this.selectedKey.label(), text, this.editingMode)
            );
            if (showNotice) {
                this.notice = Component.translatable("screen.keycommandclient.notice.saved", this.selectedKey.label());
                this.noticeColor = 0xFF7EE787;
            }
        }
        // Writes the config on every call, so each save, switch or Enter is persisted at once.
        this.config.save();
        this.updateControls();
    }

    private void deleteSelected() {
        if (this.selectedKey == null) {
            return;
        }
        // Runs whether or not the key was bound, then clears the field and resets the mode so the
        // editor matches the removal.
        this.config.remove(this.selectedKey.code());
        this.config.save();
        this.actionField.setValue("");
        this.editingMode = ActionMode.COMMAND;
        this.notice = Component.translatable("screen.keycommandclient.notice.deleted", this.selectedKey.label());
        this.noticeColor = 0xFFFFC857;
        this.updateControls();
    }

    private void updateControls() {
        // Returns early before init has built the widgets.
        if (this.actionField == null) {
            return;
        }
        boolean selected = this.selectedKey != null;
        this.actionField.setEditable(selected);
        this.actionField.setHint(selected
            ? Component.translatable(this.editingMode == ActionMode.COMMAND
                ? "screen.keycommandclient.placeholder.command"
                : "screen.keycommandclient.placeholder.text")
            : Component.translatable("screen.keycommandclient.placeholder.select_first"));
        this.modeButton.active = selected;
        this.modeButton.setMessage(this.modeText());
        this.saveButton.active = selected;
        // Delete is enabled only when the selected key actually has a stored binding.
        this.deleteButton.active = selected && this.config.bindings().containsKey(this.selectedKey.code());
    }

    private Component modeText() {
        return Component.translatable(this.editingMode == ActionMode.COMMAND
            ? "screen.keycommandclient.mode.command"
            : "screen.keycommandclient.mode.text");
    }

    private int calculateKeyUnit() {
        // Subtracts 24 and 36 pixels of margin plus two group gaps, divides by 22 units and clamps
        // to 12..30. At width 320 this gives 248/22 = 11, which is raised to 12.
        int available = Math.max(1, this.width - 24 - 36 - GROUP_GAP * 2);
        return Math.max(12, Math.min(30, available / (MAIN_UNITS + NAV_UNITS + NUMPAD_UNITS)));
    }

    /**
     * Example: the nav group at unit 18 is 3*18 + 2*2 = 58 pixels.
     */
    private static int groupWidth(int units, int internalGaps, int unit) {
        return units * unit + internalGaps * GAP;
    }

    private void renderKey(GuiGraphicsExtractor graphics, KeyHitbox hitbox, int mouseX, int mouseY) {
        KeyboardLayout.KeySpec key = hitbox.key();
        boolean reserved = key.code() == this.reservedKeyCode;
        boolean selected = this.selectedKey != null && this.selectedKey.code() == key.code();
        boolean configured = this.config.bindings().containsKey(key.code());
        boolean hovered = hitbox.contains(mouseX, mouseY);

        int background;
        int border;
        int text;
        // Order sets priority: reserved, then selected, then configured, then hovered, then
        // default. A hovered configured key keeps its configured colours.
        if (reserved) {
            background = 0xFF25282D;
            border = 0xFF4B4F55;
            text = 0xFF777D86;
        } else if (selected) {
            background = 0xFF71511E;
            border = 0xFFFFD166;
            text = 0xFFFFFFFF;
        } else if (configured) {
            background = 0xFF304D67;
            border = 0xFF6CA6D9;
            text = 0xFFFFFFFF;
        } else if (hovered) {
            background = 0xFF545B65;
            border = 0xFFADB7C4;
            text = 0xFFFFFFFF;
        } else {
            background = 0xFF393E45;
            border = 0xFF707780;
            text = 0xFFE7EAF0;
        }

        // Fills the whole box in the border colour, then fills one pixel inside it with the
        // background, leaving a 1-pixel frame.
        graphics.fill(hitbox.x(), hitbox.y(), hitbox.right(), hitbox.bottom(), border);
        graphics.fill(hitbox.x() + 1, hitbox.y() + 1, hitbox.right() - 1, hitbox.bottom() - 1, background);

        String label = fitLabel(key.label(), hitbox.width());
        graphics.centeredText(this.font, label, hitbox.x() + hitbox.width() / 2,
            hitbox.y() + hitbox.height() / 2 - 4, text);

        // A small corner marker flags bound keys, except the selected one.
        if (configured && !selected) {
            graphics.fill(hitbox.x() + 2, hitbox.y() + 2, hitbox.x() + 4, hitbox.y() + 4, 0xFF8FD3FF);
        }
    }

    private String fitLabel(String label, int width) {
        // A label fits if it is at most 3 pixels narrower than the box. Otherwise known names get
        // short forms and any other label is cut to 3 characters, so "DELETE" becomes "DEL". The
        // shortened result is not measured again.
        if (this.font.width(label) <= width - 3) {
            return label;
        }
        return switch (label) {
            case "LEFT" -> "<";
            case "RIGHT" -> ">";
            case "UP" -> "^";
            case "DOWN" -> "v";
            case "RSHIFT", "SHIFT" -> "SHFT";
            case "RCTRL" -> "CTRL";
            case "ENTER" -> "ENT";
            default -> label.substring(0, Math.min(3, label.length()));
        };
    }

    /**
     * Four 1-pixel strips drawn inside the given rectangle: top, bottom, left and right.
     */
    private static void drawBorder(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
        graphics.fill(x, y, x + width, y + 1, color);
        graphics.fill(x, y + height - 1, x + width, y + height, color);
        graphics.fill(x, y, x + 1, y + height, color);
        graphics.fill(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * Pixel bounds of one drawn key. contains is half-open, so the right and bottom edges fall
     * outside the key.
     */
    private record KeyHitbox(int x, int y, int width, int height, KeyboardLayout.KeySpec key) {
        int right() {
            return this.x + this.width;
        }

        int bottom() {
            return this.y + this.height;
        }

        boolean contains(double mouseX, double mouseY) {
            return mouseX >= this.x
                && mouseX < this.right()
                && mouseY >= this.y
                && mouseY < this.bottom();
        }
    }
}
