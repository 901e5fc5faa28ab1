// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

/** The client's level: particles added to it go to the client's particle engine. */
public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft.m_91087_().particleEngine.add(particle, this, x, y, z, dx, dy, dz);
    }
}
