// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Each tick it looks along its motion for the first solid block and for a pickable entity other than
 * its owner before that, hands the hit to onHit, then moves and keeps its motion times its inertia.
 */
public abstract class AbstractHurtingProjectile extends Entity {
    private Entity owner;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * The given dx, dy, dz become the starting motion here, while Minecraft's constructor
     * normalises them into a 0.1 acceleration that it adds every tick.
     */
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z,
                                        double dx, double dy, double dz, Level level) {
        this(type, level);
        m_6034_(x, y, z);
        m_20334_(dx, dy, dz);
    }

    public Entity m_19749_() {
        return owner;
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    public void m_8119_() {
        HitResult hit = findHit();
        if (hit != null) m_6532_(hit);
        if (m_5931_()) m_20254_(1);
        super.m_8119_();
        m_20256_(m_20184_().m_82490_(m_6884_()));
    }

    private HitResult findHit() {
        Vec3 from = m_20182_(), motion = m_20184_();
        double length = Math.sqrt(motion.m_82556_());
        HitResult blockHit = null;
        for (double t = 0; t < length; t += 0.25) {
            Vec3 at = from.m_82549_(motion.m_82490_(t / length));
            BlockPos pos = BlockPos.m_274446_(at);
            if (m_9236_().m_8055_(pos).m_60804_(m_9236_(), pos)) {
                blockHit = new HitResult(at);
                break;
            }
        }
        Vec3 end = blockHit != null ? blockHit.location : from.m_82549_(motion);
        Entity nearest = null;
        double best = 2;
        for (Entity e : m_9236_().m_6443_(Entity.class, m_20191_().m_82400_(length + 1),
                e -> e != this && e != owner && e.isPickable() && e.m_6084_() && !e.m_5833_())) {
            double at = e.m_20191_().m_82400_(0.3).clip(from, end);
            if (at >= 0 && at < best) {
                best = at;
                nearest = e;
            }
        }
        return nearest != null ? new EntityHitResult(nearest) : blockHit;
    }

    /**
     * A block hit reaches no handler here, while Minecraft's onHit passes it to onHitBlock.
     */
    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult hit) m_5790_(hit);
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected boolean m_5931_() {
        return true;
    }

    protected float m_6884_() {
        return 0.95F;
    }
}
