/*
 * Runs at the start of the game's key handler for each key event and passes the key code and
 * action to KeyCommandClient.handleKey. When that returns true the call is cancelled, so neither
 * the game nor an open screen sees the key.
 */
package kr.obnevio.keycommandclient.mixin;

import kr.obnevio.keycommandclient.KeyCommandClient;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
public final class KeyboardHandlerMixin {
    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
    private void keycommandclient$onKeyPress(long window, int action, KeyEvent event, CallbackInfo callbackInfo) {
        if (KeyCommandClient.handleKey(event.key(), action)) {
            callbackInfo.cancel();
        }
    }
}
