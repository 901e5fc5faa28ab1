// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_;

    /**
     * Takes only the connection; Minecraft's also takes the server and the player.
     */
    public ServerGamePacketListenerImpl(Connection connection) {
        f_9742_ = connection;
    }
}
