/*
 * Replays console lines against the mod and the stub client: "key" presses a key, "click" clicks a
 * drawn label, "type" types text, and "look" prints every drawn text. A key goes to
 * KeyCommandClient.handleKey first and reaches the open screen only when that declines it.
 */
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kr.obnevio.keycommandclient.KeyCommandClient;
import kr.obnevio.keycommandclient.KeyCommandFabric;
import kr.obnevio.keycommandclient.KeyCommandNeoForge;
import kr.obnevio.keycommandclient.KeyboardLayout;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

import org.lwjgl.glfw.GLFW;

public final class KeyCommandExample {
    private static final KeyboardHandler KEYBOARD = new KeyboardHandler();

    private KeyCommandExample() {
    }

    public static void main(String[] args) throws IOException {
        // Constructing KeyCommandNeoForge is enough to load the bindings, while the Fabric class
        // needs onInitializeClient called as well.
        if (args.length > 0 && args[0].equals("neoforge")) {
            new KeyCommandNeoForge();
        } else {
            new KeyCommandFabric().onInitializeClient();
        }
        // Bound commands and chat lines are sent through client.player, so a player must exist
        // before any key is replayed.
        Minecraft.getInstance().player = new LocalPlayer(new ClientPacketListener());

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            handle(line);
        }
    }

    public static void handle(String line) {
        // The limit of 2 keeps spaces in the argument, so "type say hi" gives the verb type and
        // the argument "say hi". A bare verb gets an empty argument.
        String[] event = line.split(" ", 2);
        String argument = event.length > 1 ? event[1] : "";
        Screen screen = Minecraft.getInstance().screen;
        // This is checked before the screen test so that keys work with no screen open, which is
        // how F8 opens the editor.
        if (event[0].equals("key")) {
            int code = keyCode(argument);
            if (!KeyCommandClient.handleKey(code, GLFW.GLFW_PRESS)) {
                KEYBOARD.keyPress(0L, GLFW.GLFW_PRESS, new KeyEvent(code, 0, 0));
            }
        } else if (screen == null) {
            System.out.println("no screen is open");
        } else if (event[0].equals("click")) {
            Optional<GuiGraphicsExtractor.Text> target = draw(screen).stream()
                .filter(text -> text.text().equals(argument)).findFirst();
            if (target.isEmpty()) {
                System.out.println("not on screen: " + argument);
                return;
            }
            // Texts are drawn at their centre x and at y + (height - 8) / 2, so y + 4 lands
            // mid-line. A 20-high button at y 100 draws at 106 and is clicked at 110, which lies
            // inside 100 to 120.
            screen.mouseClicked(new MouseButtonEvent(target.get().x(), target.get().y() + 4, GLFW.GLFW_MOUSE_BUTTON_LEFT), false);
        } else if (event[0].equals("type")) {
            argument.codePoints().forEach(codepoint -> screen.charTyped(new CharacterEvent(codepoint, 0)));
        } else if (event[0].equals("look")) {
            System.out.println(draw(screen).stream().map(GuiGraphicsExtractor.Text::text).collect(Collectors.joining(" | ")));
        }
    }

    private static List<GuiGraphicsExtractor.Text> draw(Screen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, -1, -1, 0.0F);
        return graphics.texts;
    }

    /**
     * An all-digit name is a raw GLFW code such as "335", and a number too long for an int throws.
     * Any other name is matched, ignoring case, against the main, navigation and numpad rows in
     * that order. No match gives GLFW_KEY_UNKNOWN.
     */
    private static int keyCode(String name) {
        if (!name.isEmpty() && name.chars().allMatch(Character::isDigit)) {
            return Integer.parseInt(name);
        }
        return Stream.of(KeyboardLayout.MAIN_ROWS, KeyboardLayout.NAV_ROWS, KeyboardLayout.NUMPAD_ROWS)
            .flatMap(List::stream).flatMap(List::stream)
            .filter(key -> key.label().equalsIgnoreCase(name))
            .findFirst().map(KeyboardLayout.KeySpec::code).orElse(GLFW.GLFW_KEY_UNKNOWN);
    }
}
