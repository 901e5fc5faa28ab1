// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** A player joins: it is listed and put into its level. */
    public void join(ServerPlayer player) {
        players.add(player);
        player.m_9236_().m_7967_(player);
    }

    /** A player leaves: it is no longer listed and leaves its level. */
    public void leave(ServerPlayer player) {
        players.remove(player);
        player.m_146870_();
    }

    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }
}
