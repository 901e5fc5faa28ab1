/*
 * Flies as a projectile whose kind is a synced integer: kind 1 leaves a flame trail, can be struck
 * back, and on impact sets fire to a strip of air and hurts nearby entities, while kind 2 emits
 * timed particle bursts and on impact hits a wide area. The server discards it after 600 ticks;
 * the client only spawns trail particles. Damage is scaled by the owner's projectile multiplier,
 * and dragon-family entities and the owner are skipped.
 */
package vn.renmemex.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import vn.renmemex.registry.ModParticles;
import vn.renmemex.registry.ModSounds;

/** Dragon ball projectile. Type 1 = fire, type 2 = thunder. */
public class VNDragonBallEntity extends AbstractHurtingProjectile {

    /**
     * Synced so the client trail and the fire check see the kind the server set; it starts at 1.
     */
    private static final EntityDataAccessor<Integer> BALL_TYPE =
            SynchedEntityData.m_135353_(VNDragonBallEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Server-side countdown for thunder bursts; it is not saved itself but is reset to 33 whenever
     * the type is set, including on load.
     */
    private int thunderTimer;

    public VNDragonBallEntity(EntityType<? extends VNDragonBallEntity> type, Level level) {
        super(type, level);
    }

    public VNDragonBallEntity(EntityType<? extends VNDragonBallEntity> type, Level level,
                              double x, double y, double z, double dx, double dy, double dz) {
        super(type, x, y, z, dx, dy, dz, level);
    }

    /**
     * Places the ball at the origin with zero acceleration, so callers must position and aim it
     * afterward.
     */
    public static VNDragonBallEntity create(EntityType<VNDragonBallEntity> type, Level level) {
        return new VNDragonBallEntity(type, level, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
    }

    public int getBallType() { return this.f_19804_.m_135370_(BALL_TYPE); }

    /**
     * Only type 2 restarts the burst countdown; any other value leaves the timer as it is.
     */
    public void setBallType(int type) {
        this.f_19804_.m_135381_(BALL_TYPE, type);
        if (type == 2) this.thunderTimer = 33; // first burst ~1.6s later
    }

    /** Scales outgoing damage by the owning dragon's projectile multiplier; 1.0 otherwise. */
    private float ownerDamageMult() {
        return m_19749_() instanceof VNDragonEntity dragon ? dragon.projectileDamageMultiplier() : 1.0F;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(BALL_TYPE, 1);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The client returns after the trail, so lifetime, discarding and thunder bursts are
        // decided only on the server.
        if (m_9236_().f_46443_) {
            clientTrail();
            return;
        }
        // At 20 ticks per second this caps a flight at 30 seconds.
        if (this.f_19797_ > 600) {
            this.m_146870_();
            return;
        }
        // The countdown only falls while the ball is kind 2; on reaching zero it resets to 33 and
        // sends 10 burst particles spread by 1.0 on each axis.
        if (getBallType() == 2 && --thunderTimer <= 0) {
            thunderTimer = 33;
            ServerLevel sl = (ServerLevel) m_9236_();
            sl.m_8767_(ModParticles.THUNDER_BURST.get(), m_20185_(), m_20186_(), m_20189_(),
                    10, 1.0, 1.0, 1.0, 0.2);
        }
    }

    private void clientTrail() {
        // Roughly half the ticks for fire and a third for thunder add particles; thunder sparks
        // get a random velocity of up to 0.1 either way on each axis.
        if (getBallType() == 1 && f_19796_.m_188503_(2) == 0) {
            m_9236_().m_7106_(ParticleTypes.f_123744_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
            m_9236_().m_7106_(ParticleTypes.f_123762_, m_20185_(), m_20186_(), m_20189_(), 0, 0.01, 0);
        } else if (getBallType() == 2 && f_19796_.m_188503_(3) == 0) {
            m_9236_().m_7106_(ModParticles.SPARK_BURST.get(), m_20185_(), m_20186_(), m_20189_(),
                    (f_19796_.m_188500_() - 0.5) * 0.2, (f_19796_.m_188500_() - 0.5) * 0.2, (f_19796_.m_188500_() - 0.5) * 0.2);
        }
    }

    @Override
    protected boolean m_5931_() {
        return getBallType() == 1;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity entity = result.m_82443_();
        // Family members and the owner pass through unharmed, which also protects whoever last
        // deflected a fire ball.
        if (VNDragonEntity.isVnFamily(entity) || entity == m_19749_()) return;

        if (entity instanceof LivingEntity living) {
            if (getBallType() == 1) {
                // Fire hits deal 12 to 19 before scaling, so a Prime owner with a multiplier of 25
                // deals 300 to 475.
                living.m_6469_(m_269291_().m_269299_(this, m_19749_() instanceof LivingEntity o ? o : null),
                        (12.0F + f_19796_.m_188501_() * 7.0F) * ownerDamageMult());
                living.m_20254_(5); // burn 5 seconds
            } else {
                // Any kind other than 1 lands here and takes 5 to 15 before the multiplier.
                living.m_6469_(m_269291_().m_269299_(this, m_19749_() instanceof LivingEntity o ? o : null),
                        (5.0F + f_19796_.m_188501_() * 10.0F) * ownerDamageMult());
            }
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // On the client the ball is only discarded; blocks, spawns, sounds and damage are all
        // handled on the server.
        if (!(m_9236_() instanceof ServerLevel sl)) {
            this.m_146870_();
            return;
        }

        if (getBallType() == 1) {
            // Type 1: 1-in-100 spawns a Fire Spirit instead of the fire impact.
            if (f_19796_.m_188503_(100) == 0) {
                // The spirit takes the ball's position and yaw, and returning here means neither
                // the fire strip nor the area damage happens.
                FireVNEntity spirit = FireVNEntity.create(m_9236_());
                spirit.m_7678_(m_20185_(), m_20186_(), m_20189_(), this.m_146908_(), 0);
                m_9236_().m_7967_(spirit);
                this.m_146870_();
                return;
            }
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11932_, SoundSource.HOSTILE, 3.0F, 0.8F);
            Vec3 motion = m_20184_();
            Vec3 dir = new Vec3(motion.f_82479_, 0, motion.f_82481_);
            // A ball with almost no horizontal motion falls back to a direction built from its
            // yaw, so the strip still has an orientation.
            if (dir.m_82556_() < 1.0E-4) dir = Vec3.m_82498_(0, m_146908_());
            else dir = dir.m_82541_();
            // Crossing with straight up gives a horizontal vector at right angles to the flight
            // direction.
            Vec3 side = dir.m_82537_(new Vec3(0, 1, 0));
            BlockPos center = m_20183_();
            // Fill the air in a strip along the flight direction with fire
            for (int along = -12; along <= 12; along++) {
                for (int up = 1; up <= 5; up++) {
                    for (int across = -3; across <= 3; across++) {
                        // The strip covers 25 steps along, 5 up and 7 across, 875 samples in all;
                        // on a diagonal heading, sample points can round into the same block or
                        // miss some.
                        Vec3 pos = Vec3.m_82512_(center).m_82549_(dir.m_82490_(along)).m_82549_(side.m_82490_(across)).m_82520_(0, up, 0);
                        BlockPos bp = BlockPos.m_274446_(pos);
                        // Blocks that are not air stay as they are.
                        if (m_9236_().m_8055_(bp).m_60795_()) {
                            m_9236_().m_46597_(bp, Blocks.f_50083_.m_49966_());
                        }
                    }
                }
            }
            // The search box is the ball's bounds grown by 10 on each side, so it is a cube, not a
            // sphere; the filter drops dead entities, family and the owner.
            List<LivingEntity> victims = sl.m_6443_(LivingEntity.class,
                    m_20191_().m_82400_(10), e -> e.m_6084_() && !VNDragonEntity.isVnFamily(e) && e != m_19749_());
            for (LivingEntity victim : victims) {
                // Every victim in the box takes a flat 3 before scaling, whatever its distance.
                victim.m_6469_(m_269291_().m_269036_(null, null), 3.0F * ownerDamageMult());
            }
        } else {
            // Type 2: thunder version — big area, particle boom, sound.
            sl.m_8767_(ModParticles.FLASH_BOOM.get(), m_20185_(), m_20186_(), m_20189_(), 1, 0, 0, 0, 0);
            sl.m_8767_(ModParticles.SHOCK_RING.get(), m_20185_(), m_20186_() + 0.2, m_20189_(), 2, 1.0, 0, 1.0, 0);
            sl.m_8767_(ModParticles.EARTHWAKE.get(), m_20185_(), m_20186_() + 0.2, m_20189_(), 2, 1.0, 0, 1.0, 0);
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), ModSounds.THUNDER_VN.get(), SoundSource.HOSTILE, 4.0F, 1.0F);

            // Here the box grows by 40 on each side, four times the fire radius.
            List<LivingEntity> victims = sl.m_6443_(LivingEntity.class,
                    m_20191_().m_82400_(40), e -> e.m_6084_() && !VNDragonEntity.isVnFamily(e) && e != m_19749_());
            for (LivingEntity victim : victims) {
                victim.m_6469_(m_269291_().m_269548_(), 15.0F * ownerDamageMult());
                // This is a squared distance, so 100 means within 10 blocks; only those close
                // victims also get the effect for 100 ticks at amplifier 1.
                double dist = victim.m_20280_(this);
                if (dist <= 100.0) {
                    victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1, true, false));
                }
            }
        }
        // Both impact branches end here, so the ball is removed after any server impact that does
        // not spawn a spirit.
        this.m_146870_();
    }

    /**
     * Returns true only for a fire ball struck by a living attacker; a non-living cause or a
     * thunder ball leaves the ball unchanged.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Type 1 can be punched away by the attacker, who becomes its owner.
        if (getBallType() == 1 && source.m_7639_() != null) {
            if (source.m_7639_() instanceof LivingEntity living) {
                Vec3 delta = m_20182_().m_82546_(living.m_146892_()).m_82541_();
                // This sends the ball away from the attacker's eyes at speed 1.6. Making the
                // attacker the owner means the deflected ball skips them and hits others.
                m_20256_(delta.m_82490_(1.6));
                this.m_5602_(living);
                m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11686_, SoundSource.HOSTILE, 1.0F, 1.2F);
                return true;
            }
            return false;
        }
        return false; // thunder ball is invulnerable
    }

    @Override
    protected float m_6884_() {
        return 1.0F;
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("BallType", getBallType());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Going through setBallType means a loaded thunder ball restarts its 33-tick countdown
        // instead of resuming. A missing key reads as 0, and such a ball gets no trail or bursts
        // but takes the thunder branches on impact.
        setBallType(tag.m_128451_("BallType"));
    }
}
