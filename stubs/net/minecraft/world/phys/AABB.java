// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB {
        double x = minX, y = minY, z = minZ;
        minX = Math.min(x, maxX);
        minY = Math.min(y, maxY);
        minZ = Math.min(z, maxZ);
        maxX = Math.max(x, maxX);
        maxY = Math.max(y, maxY);
        maxZ = Math.max(z, maxZ);
    }

    public AABB m_82400_(double by) {
        return new AABB(minX - by, minY - by, minZ - by, maxX + by, maxY + by, maxZ + by);
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /** Where the segment from a to b first enters this box, as a fraction of its length; -1 when it misses. */
    public double clip(Vec3 a, Vec3 b) {
        // Minecraft's clip returns an optional hit point, while the fraction and the -1 exist only
        // here.
        double[] from = {a.f_82479_, a.f_82480_, a.f_82481_}, to = {b.f_82479_, b.f_82480_, b.f_82481_};
        double[] min = {minX, minY, minZ}, max = {maxX, maxY, maxZ};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            double d = to[i] - from[i];
            if (Math.abs(d) < 1.0E-9) {
                if (from[i] < min[i] || from[i] > max[i]) return -1;
                continue;
            }
            double t0 = (min[i] - from[i]) / d, t1 = (max[i] - from[i]) / d;
            enter = Math.max(enter, Math.min(t0, t1));
            exit = Math.min(exit, Math.max(t0, t1));
        }
        return enter <= exit ? enter : -1;
    }
}
