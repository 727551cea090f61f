/*
 * Mod entry point; constructing it loads the shared config at startup.
 */
package kr.obnevio.keycommandclient;

import net.neoforged.fml.common.Mod;

@Mod(KeyCommandClient.MOD_ID)
public final class KeyCommandNeoForge {
    public KeyCommandNeoForge() {
        KeyCommandClient.initialize();
    }
}
