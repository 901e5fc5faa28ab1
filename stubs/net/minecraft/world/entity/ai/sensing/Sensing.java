// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Line of sight: no solid block on the line between the eyes. */
public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public boolean m_148306_(Entity entity) {
        Vec3 from = mob.m_146892_(), way = entity.m_146892_().m_82546_(from);
        double length = Math.sqrt(way.m_82556_());
        for (double t = 0; t < length; t += 0.5) {
            BlockPos pos = BlockPos.m_274446_(from.m_82549_(way.m_82490_(t / length)));
            if (mob.m_9236_().m_8055_(pos).m_60804_(mob.m_9236_(), pos)) return false;
        }
        return true;
    }
}
