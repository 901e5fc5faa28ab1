// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Flies straight at its destination, speed blocks a tick, and is done within a block; with none the mob holds still. */
public class PathNavigation {
    protected final Mob mob;
    private Vec3 destination;
    private double speed;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public Vec3 destination() {
        return destination;
    }

    public boolean m_26571_() {
        return destination == null;
    }

    public void m_26573_() {
        destination = null;
    }

    public void tick() {
        Vec3 way = destination == null ? Vec3.ZERO : destination.m_82546_(mob.m_20182_());
        if (way.m_82556_() < 1.0) {
            destination = null;
            mob.m_20256_(Vec3.ZERO);
        } else {
            mob.m_20256_(way.m_82541_().m_82490_(Math.min(speed, Math.sqrt(way.m_82556_()))));
        }
    }
}
