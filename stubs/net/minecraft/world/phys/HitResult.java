// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.phys;

/** A hit at a location; a block hit is a plain HitResult. */
public class HitResult {
    public final Vec3 location;

    public HitResult(Vec3 location) {
        this.location = location;
    }
}
