// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** Levels and a player list; a tick posts ServerTickEvent START, ticks each level, then posts END. */
public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList();

    public ServerLevel createLevel() {
        ServerLevel level = new ServerLevel(this);
        levels.add(level);
        return level;
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        levels.forEach(ServerLevel::tickAll);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
