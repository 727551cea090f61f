/*
 * Fabric client entry point that passes client startup to KeyCommandClient's initialize.
 */
package kr.obnevio.keycommandclient;

import net.fabricmc.api.ClientModInitializer;

public final class KeyCommandFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Fabric calls this once at client startup.
        KeyCommandClient.initialize();
    }
}
