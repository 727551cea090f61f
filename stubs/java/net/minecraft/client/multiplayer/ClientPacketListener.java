// Stand-in for Minecraft 26.1's server connection: prints each command and chat line it is sent.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    /**
     * Prints here instead of sending a packet, and the tests read this line.
     */
    public void sendCommand(String command) {
        System.out.println("[server] command: /" + command);
    }

    public void sendChat(String message) {
        System.out.println("[server] chat: " + message);
    }
}
