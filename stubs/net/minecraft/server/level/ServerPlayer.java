// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/** A player on the server, with its connection. */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(new Connection());

    public ServerPlayer(ServerLevel level) {
        super(level);
    }
}
