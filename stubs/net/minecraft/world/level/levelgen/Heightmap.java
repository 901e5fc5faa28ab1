// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types { MOTION_BLOCKING_NO_LEAVES }

    private Heightmap() {}
}
