// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/** Keeps the mob's target while it is alive and within follow range; clears it on stop. */
public abstract class TargetGoal extends Goal {
    protected final Mob mob;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
    }

    protected double followRange() {
        return mob.m_21051_(Attributes.f_22277_).value();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() && mob.m_20280_(target) <= followRange() * followRange();
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
    }
}
