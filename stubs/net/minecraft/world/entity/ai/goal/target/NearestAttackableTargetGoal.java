// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/** Targets the nearest alive entity of a class within follow range that is not a creative or spectating player. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final Predicate<LivingEntity> selector;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                                       Predicate<LivingEntity> selector) {
        // mustReach is dropped; Minecraft's can require a path to the target.
        super(mob, mustSee);
        this.targetType = targetType;
        this.selector = selector;
    }

    @Override
    public boolean m_8036_() {
        // Ignores randomInterval; Minecraft's searches only by chance, about once per
        // randomInterval ticks.
        double range = followRange();
        found = mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82400_(range),
                        e -> e != mob && e.m_6084_() && !e.m_5833_() && !(e instanceof Player p && p.m_7500_())
                                && mob.m_20280_(e) <= range * range && (selector == null || selector.test(e)))
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return found != null;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(found);
    }
}
