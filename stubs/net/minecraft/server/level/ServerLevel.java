// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/** A server level; it records the particles it sends. */
public class ServerLevel extends Level {
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count,
                                double dx, double dy, double dz, double speed) {}

    public final List<SentParticles> sentParticles = new ArrayList<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count, dx, dy, dz, speed));
        // Returns the requested count; Minecraft returns how many players the packet reached, and
        // nothing is sent here.
        return count;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return m_45976_(ServerPlayer.class, EVERYWHERE);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }
}
