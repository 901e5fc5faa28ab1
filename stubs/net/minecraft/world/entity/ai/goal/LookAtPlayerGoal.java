// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Looks at the nearest entity of a class within a distance. */
public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float distance;
    private LivingEntity lookAt;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float distance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.distance = distance;
    }

    @Override
    public boolean m_8036_() {
        // Minecraft's starts only by chance, 2% per check by default.
        lookAt = mob.m_9236_().m_6443_(lookAtType, mob.m_20191_().m_82400_(distance),
                        e -> e != mob && e.m_6084_() && mob.m_20280_(e) <= distance * distance)
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        // Never times out; Minecraft's stops after 40 to 79 ticks.
        return lookAt.m_6084_() && mob.m_20280_(lookAt) <= distance * distance;
    }

    @Override
    public void m_8037_() {
        mob.m_21563_().m_24960_(lookAt, 10.0F, 10.0F);
    }
}
