// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.core.particles;

/** Vanilla particle types the mod names, as plain instances. */
public final class ParticleTypes {
    public static final SimpleParticleType f_123813_ = new SimpleParticleType(true);
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123762_ = new SimpleParticleType(false);

    private ParticleTypes() {}
}
