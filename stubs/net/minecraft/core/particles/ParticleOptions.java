// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.core.particles;

/** What a level is asked to spawn; a simple type is its own options. */
public interface ParticleOptions {
}
