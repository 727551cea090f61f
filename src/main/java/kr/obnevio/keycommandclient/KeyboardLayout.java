/*
 * Describes an on-screen keyboard as static data in three immutable row lists: the main block, the
 * navigation cluster and the numpad. Each row is a list of KeySpec entries, and each entry pairs a
 * display label with a GLFW key code plus its size and spacing. The private factories build every
 * entry, so most keys keep the record's defaults of one unit wide, one row tall and no gap. All
 * lists are built once when the class loads, and nothing is computed later.
 */
package kr.obnevio.keycommandclient;

import java.util.List;

import org.lwjgl.glfw.GLFW;

public final class KeyboardLayout {
	private KeyboardLayout() {
	}

	/**
	 * Width and gapBefore are in multiples of a default key (1.0), and heightRows counts how many
	 * rows the key spans; the short constructors fill in the defaults.
	 */
	public record KeySpec(String label, int code, float width, int heightRows, float gapBefore) {
		public KeySpec(String label, int code) {
			this(label, code, 1.0F, 1, 0.0F);
		}

		public KeySpec(String label, int code, float width) {
			this(label, code, width, 1, 0.0F);
		}
	}

	/**
	 * Rows two to six each total 15 units, e.g. TAB 1.5 + twelve 1.0 keys + backslash 1.5 = 15;
	 * the function row totals 14.75, because gaps of 0.75, 0.5 and 0.5 split F1 to F12 into three
	 * groups of four.
	 */
	public static final List<List<KeySpec>> MAIN_ROWS = List.of(
			List.of(key("ESC", GLFW.GLFW_KEY_ESCAPE),
					spacedKey("F1", GLFW.GLFW_KEY_F1, 0.75F), key("F2", GLFW.GLFW_KEY_F2),
					key("F3", GLFW.GLFW_KEY_F3), key("F4", GLFW.GLFW_KEY_F4),
					spacedKey("F5", GLFW.GLFW_KEY_F5, 0.5F), key("F6", GLFW.GLFW_KEY_F6),
					key("F7", GLFW.GLFW_KEY_F7), key("F8", GLFW.GLFW_KEY_F8),
					spacedKey("F9", GLFW.GLFW_KEY_F9, 0.5F), key("F10", GLFW.GLFW_KEY_F10),
					key("F11", GLFW.GLFW_KEY_F11), key("F12", GLFW.GLFW_KEY_F12)),
			List.of(key("`", GLFW.GLFW_KEY_GRAVE_ACCENT), key("1", GLFW.GLFW_KEY_1), key("2", GLFW.GLFW_KEY_2),
					key("3", GLFW.GLFW_KEY_3), key("4", GLFW.GLFW_KEY_4), key("5", GLFW.GLFW_KEY_5),
					key("6", GLFW.GLFW_KEY_6), key("7", GLFW.GLFW_KEY_7), key("8", GLFW.GLFW_KEY_8),
					key("9", GLFW.GLFW_KEY_9), key("0", GLFW.GLFW_KEY_0), key("-", GLFW.GLFW_KEY_MINUS),
					key("=", GLFW.GLFW_KEY_EQUAL), key("BKSP", GLFW.GLFW_KEY_BACKSPACE, 2.0F)),
			List.of(key("TAB", GLFW.GLFW_KEY_TAB, 1.5F), key("Q", GLFW.GLFW_KEY_Q), key("W", GLFW.GLFW_KEY_W),
					key("E", GLFW.GLFW_KEY_E), key("R", GLFW.GLFW_KEY_R), key("T", GLFW.GLFW_KEY_T),
					key("Y", GLFW.GLFW_KEY_Y), key("U", GLFW.GLFW_KEY_U), key("I", GLFW.GLFW_KEY_I),
					key("O", GLFW.GLFW_KEY_O), key("P", GLFW.GLFW_KEY_P), key("[", GLFW.GLFW_KEY_LEFT_BRACKET),
					key("]", GLFW.GLFW_KEY_RIGHT_BRACKET), key("\\", GLFW.GLFW_KEY_BACKSLASH, 1.5F)),
			List.of(key("CAPS", GLFW.GLFW_KEY_CAPS_LOCK, 1.75F), key("A", GLFW.GLFW_KEY_A), key("S", GLFW.GLFW_KEY_S),
					key("D", GLFW.GLFW_KEY_D), key("F", GLFW.GLFW_KEY_F), key("G", GLFW.GLFW_KEY_G),
					key("H", GLFW.GLFW_KEY_H), key("J", GLFW.GLFW_KEY_J), key("K", GLFW.GLFW_KEY_K),
					key("L", GLFW.GLFW_KEY_L), key(";", GLFW.GLFW_KEY_SEMICOLON),
					key("'", GLFW.GLFW_KEY_APOSTROPHE), key("ENTER", GLFW.GLFW_KEY_ENTER, 2.25F)),
			List.of(key("SHIFT", GLFW.GLFW_KEY_LEFT_SHIFT, 2.25F), key("Z", GLFW.GLFW_KEY_Z), key("X", GLFW.GLFW_KEY_X),
					key("C", GLFW.GLFW_KEY_C), key("V", GLFW.GLFW_KEY_V), key("B", GLFW.GLFW_KEY_B),
					key("N", GLFW.GLFW_KEY_N), key("M", GLFW.GLFW_KEY_M), key(",", GLFW.GLFW_KEY_COMMA),
					key(".", GLFW.GLFW_KEY_PERIOD), key("/", GLFW.GLFW_KEY_SLASH),
					key("RSHIFT", GLFW.GLFW_KEY_RIGHT_SHIFT, 2.75F)),
			List.of(key("CTRL", GLFW.GLFW_KEY_LEFT_CONTROL, 1.25F), key("WIN", GLFW.GLFW_KEY_LEFT_SUPER, 1.25F),
					key("ALT", GLFW.GLFW_KEY_LEFT_ALT, 1.25F), key("SPACE", GLFW.GLFW_KEY_SPACE, 6.25F),
					key("RALT", GLFW.GLFW_KEY_RIGHT_ALT, 1.25F), key("RWIN", GLFW.GLFW_KEY_RIGHT_SUPER, 1.25F),
					key("MENU", GLFW.GLFW_KEY_MENU, 1.25F), key("RCTRL", GLFW.GLFW_KEY_RIGHT_CONTROL, 1.25F)));

	/**
	 * The empty list holds a row position so this list has six rows like MAIN_ROWS, which puts UP
	 * at index 4 beside the SHIFT row and the arrows at index 5 beside the CTRL row.
	 */
	public static final List<List<KeySpec>> NAV_ROWS = List.of(
			List.of(key("PRT", GLFW.GLFW_KEY_PRINT_SCREEN), key("SCR", GLFW.GLFW_KEY_SCROLL_LOCK),
					key("PAU", GLFW.GLFW_KEY_PAUSE)),
			List.of(key("INS", GLFW.GLFW_KEY_INSERT), key("HOME", GLFW.GLFW_KEY_HOME), key("PGUP", GLFW.GLFW_KEY_PAGE_UP)),
			List.of(key("DEL", GLFW.GLFW_KEY_DELETE), key("END", GLFW.GLFW_KEY_END), key("PGDN", GLFW.GLFW_KEY_PAGE_DOWN)),
			List.of(),
			List.of(key("UP", GLFW.GLFW_KEY_UP)),
			List.of(key("LEFT", GLFW.GLFW_KEY_LEFT), key("DOWN", GLFW.GLFW_KEY_DOWN), key("RIGHT", GLFW.GLFW_KEY_RIGHT)));

	/**
	 * The leading empty row shifts NUM to index 1, level with the digit row; the rows under each
	 * tall key have one entry fewer (index 3 has three keys, and index 5 is 2.0 + 1.0), leaving
	 * room for the second row of + and ENTER.
	 */
	public static final List<List<KeySpec>> NUMPAD_ROWS = List.of(
			List.of(),
			List.of(key("NUM", GLFW.GLFW_KEY_NUM_LOCK), key("/", GLFW.GLFW_KEY_KP_DIVIDE),
					key("*", GLFW.GLFW_KEY_KP_MULTIPLY), key("-", GLFW.GLFW_KEY_KP_SUBTRACT)),
			List.of(key("7", GLFW.GLFW_KEY_KP_7), key("8", GLFW.GLFW_KEY_KP_8), key("9", GLFW.GLFW_KEY_KP_9),
					tallKey("+", GLFW.GLFW_KEY_KP_ADD)),
			List.of(key("4", GLFW.GLFW_KEY_KP_4), key("5", GLFW.GLFW_KEY_KP_5), key("6", GLFW.GLFW_KEY_KP_6)),
			List.of(key("1", GLFW.GLFW_KEY_KP_1), key("2", GLFW.GLFW_KEY_KP_2), key("3", GLFW.GLFW_KEY_KP_3),
					tallKey("ENTER", GLFW.GLFW_KEY_KP_ENTER)),
			List.of(key("0", GLFW.GLFW_KEY_KP_0, 2.0F), key(".", GLFW.GLFW_KEY_KP_DECIMAL)));

	private static KeySpec key(String label, int code) {
		return new KeySpec(label, code);
	}

	private static KeySpec key(String label, int code, float width) {
		return new KeySpec(label, code, width);
	}

	/**
	 * Keeps the default width and height and only adds spacing before the key, as used to separate
	 * the function-key groups.
	 */
	private static KeySpec spacedKey(String label, int code, float gapBefore) {
		return new KeySpec(label, code, 1.0F, 1, gapBefore);
	}

	/**
	 * Spans two rows at default width and with no gap; only numpad + and ENTER use it.
	 */
	private static KeySpec tallKey(String label, int code) {
		return new KeySpec(label, code, 1.0F, 2, 0.0F);
	}
}
