/*
 * Runs a flying boss whose server tick keeps it in a height band above the terrain. If it is the
 * boss rather than a minion, the tick also checks the phase-two health threshold, advances
 * per-victim lightning and earthquake timers, and pushes boss-bar packets to nearby players. Its
 * goals choose a player or the last attacker and fire dragon-ball volleys, which feed
 * attackCounter until the arena skill fires and summons a fire spirit. The synced minion and
 * phase-two flags gate most behaviour. barPlayers records who holds a bar and is emptied on death
 * or removal.
 */
package vn.renmemex.entity;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

import vn.renmemex.network.BossBarPacket;
import vn.renmemex.network.ShakeHelper;
import vn.renmemex.network.VNNetwork;
import vn.renmemex.registry.ModEntities;
import vn.renmemex.registry.ModParticles;
import vn.renmemex.registry.ModSounds;

/**
 * The Vietnam Dragon boss. A flying boss with an aura of elemental
 * strikes, ranged volleys and a fire-spirit summon.
 */
public class VNDragonEntity extends FlyingMob implements GeoEntity, Enemy {
    /** Minion flag — minions skip phase two, aura strikes and the boss bar. */
    private static final EntityDataAccessor<Boolean> IS_MINION =
            SynchedEntityData.m_135353_(VNDragonEntity.class, EntityDataSerializers.f_135035_);
    /** Set once health drops to phaseTwoHealthThreshold(); enables particles, resistance and minions. */
    private static final EntityDataAccessor<Boolean> PHASE_TWO =
            SynchedEntityData.m_135353_(VNDragonEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Each range inflates the dragon's bounding box by this many blocks on every side, so the
     * searched area is a box that reaches further at its corners than at its faces. ATTACK_RANGE
     * is the exception: the burst goal squares it and compares it with the squared distance to the
     * target.
     */
    public static final double AURA_RANGE = 148.0;
    public static final double SKILL_RANGE = 124.0;
    public static final double BOSSBAR_RANGE = 55.0;
    public static final double ATTACK_RANGE = 96.0;

    /**
     * A victim's counter gains 4 on each aura pass that picks it and fires at 180 or more, then
     * restarts at -40. From 0 that takes 45 picks, and from -40 it takes 55.
     */
    private static final int AURA_COUNTDOWN = 180;
    /** Counted volleys before firing the arena skill. */
    private static final int SKILL_ATTACKS = 17;
    // Cruise band: absolute altitude cap plus clearance above the ground below.
    private static final double ALTITUDE_CAP = 90.0;
    private static final double MIN_GROUND_CLEARANCE = 10.0;
    private static final double MAX_GROUND_CLEARANCE = 15.0;
    private static final double CEILING_DEADBAND = 3.0;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts volleys towards SKILL_ATTACKS. It is saved as VNAttackCounter and reset to 0 whenever
     * the arena skill fires.
     */
    private int attackCounter;
    /**
     * Guards against a second minion summon. It is not saved, but the saved phase-two flag makes
     * checkPhaseTwo return before reaching it after a reload.
     */
    private boolean minionsSummoned;
    /**
     * UUIDs of players who have been sent ACTION_ADD for this dragon. The set is not saved, so
     * after a reload every nearby player gets a fresh ACTION_ADD.
     */
    private final Set<UUID> barPlayers = new HashSet<>();

    /**
     * f_21364_ starts at 100 here. m_213860_ returns it, spawnBoss raises it, and the save data
     * stores it as VNXpReward.
     */
    public VNDragonEntity(EntityType<? extends VNDragonEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new FlyingMoveControl(this, 20, true);
        this.f_21364_ = 100;
        this.m_21530_();
    }

    /** Spawn the full boss at the given position. */
    public static VNDragonEntity spawnBoss(Level level, double x, double y, double z) {
        // The factory can return null, in which case nothing is placed and null is returned to the
        // caller. Yaw is random in [0, 360) and pitch is 0.
        VNDragonEntity dragon = ModEntities.VN_DRAGON.get().m_20615_(level);
        if (dragon != null) {
            dragon.m_7678_(x, y, z, level.f_46441_.m_188501_() * 360F, 0F);
            // setBoss(true) only clears the minion flag, so the attribute values from
            // createAttributes stay in place.
            dragon.setBoss(true);
            dragon.f_21364_ = 10000;
            level.m_7967_(dragon);
        }
        return dragon;
    }

    /**
     * Base attribute values shared by boss and minions. setMinion later lowers f_22276_ to 50 on a
     * minion instance.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 500.0D)
                .m_22268_(Attributes.f_22280_, 0.25D)
                .m_22268_(Attributes.f_22279_, 0.045D)
                .m_22268_(Attributes.f_22277_, 256.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22284_, 6.0D);
    }

    /**
     * checkPhaseTwo enters phase two once m_21223_ is at or below this value. phaseTwoMinionCount
     * sets how many minions spawn at that moment.
     */
    protected float phaseTwoHealthThreshold() { return 120.0F; }
    protected int phaseTwoMinionCount() { return 2; }
    /**
     * Scales the aura lightning damage (18), the aura earthquake damage (8) and the arena-skill
     * damage (8).
     */
    protected float skillDamageMultiplier() { return 1.0F; }
    public float projectileDamageMultiplier() { return 1.0F; }
    /**
     * Sent only in the ACTION_ADD packet; later updates carry an empty name.
     */
    protected String bossBarName() {
        return "\u00a7cV\u00a76i\u00a7eet\u00a7aN\u00a72am \u00a7bDragon\u00a7r";
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both flags start false, so a freshly created dragon counts as the boss until
        // setMinion(true) is called.
        this.f_19804_.m_135372_(IS_MINION, false);
        this.f_19804_.m_135372_(PHASE_TWO, false);
    }

    /** True for summoned minion dragons. */
    public boolean isMinion() {
        return this.f_19804_.m_135370_(IS_MINION);
    }

    /** Mark this dragon as a minion (no boss bar / no aura / lower HP). */
    public void setMinion(boolean minion) {
        this.f_19804_.m_135381_(IS_MINION, minion);
        // The attribute and health changes run only on the server and only when turning into a
        // minion. setMinion(false) leaves stats untouched, so it cannot raise a minion back to
        // boss values.
        if (minion && !this.m_9236_().f_46443_) {
            // Minions are small fodder with low health.
            this.m_21051_(Attributes.f_22276_).m_22100_(50.0D);
            this.m_21153_(50.0F);
            this.f_21364_ = 100;
        }
    }

    /** True for the boss itself; minions are never isBoss(). */
    public boolean isBoss() {
        return !isMinion();
    }

    public void setBoss(boolean boss) {
        setMinion(!boss);
    }

    public boolean isPhaseTwo() {
        return this.f_19804_.m_135370_(PHASE_TWO);
    }

    private void setPhaseTwo(boolean value) {
        this.f_19804_.m_135381_(PHASE_TWO, value);
    }

    // ---------------------------------------------------------------------
    // Flight
    // ---------------------------------------------------------------------

    @Override
    protected PathNavigation m_6037_(Level level) {
        // FlyingPathNavigation with one flag turned off and two turned on. The wander goal and the
        // burst goal both path through it.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26440_(false);
        nav.m_7008_(true);
        nav.m_26443_(true);
        return nav;
    }

    @Override
    protected void m_8099_() {
        // Both movement goals claim MOVE. The burst goal is added at priority 2, ahead of wander
        // at 4, and starts only when a target exists. The target goals are revenge at 1 and
        // nearest player at 2.
        this.f_21345_.m_25352_(4, new DragonWanderGoal());
        this.f_21345_.m_25352_(2, new BurstRangedAttackGoal());
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 48F));
        this.f_21346_.m_25352_(1, new RevengeGoal());
        this.f_21346_.m_25352_(2, new VNTargetGoal());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The client side only spawns cosmetic particles. All altitude, aura and boss-bar logic
        // below runs on the server.
        if (this.m_9236_().f_46443_) {
            clientAmbientParticles();
            return;
        }
        ServerLevel sl = (ServerLevel) this.m_9236_();

        // Keep the boss below the altitude cap and within a band above the ground.
        double groundY = groundHeightAt(this.m_20185_(), this.m_20189_());
        // The cap only applies where the column has terrain above the world's minimum height; over
        // empty columns the dragon keeps its altitude. Each tick above the cap lowers it by 2
        // blocks, so it sinks gradually rather than snapping down, but never below the minimum
        // clearance, where terrain reaches the cap.
        if (this.m_20186_() > ALTITUDE_CAP && groundY > this.m_9236_().m_141937_()
                && this.m_20186_() - 2.0 >= groundY + MIN_GROUND_CLEARANCE) {
            // Example: at y 95 over ground at 70, the new height 93 is at least 80, so the dragon
            // drops to 93. Over ground at 85, the 95 floor blocks the step and the dragon stays
            // where it is.
            this.m_6034_(this.m_20185_(), this.m_20186_() - 2.0, this.m_20189_());
        }
        // Checks run from most to least urgent. Below ground+2 the dragon teleports to
        // ground+10.5. Below ground+10 it gets at least 0.22 upward speed. Above ground+18 it gets
        // at least 0.15 downward speed. Between 10 and 18 the vertical motion is left alone.
        if (this.m_20186_() < groundY + 2.0) {
            // Only emergency recovery teleports; otherwise the vertical
            // motion is nudged so the boss does not visibly blink.
            this.m_6034_(this.m_20185_(), groundY + MIN_GROUND_CLEARANCE + 0.5, this.m_20189_());
            this.m_20334_(this.m_20184_().f_82479_, 0.0D, this.m_20184_().f_82481_);
            // Stops the current path, the same call the burst goal uses to hold position, so the
            // goals must plan a new path from the corrected height.
            this.m_21573_().m_26573_();
        } else if (this.m_20186_() < groundY + MIN_GROUND_CLEARANCE) {
            Vec3 motion = this.m_20184_();
            this.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, 0.22D), motion.f_82481_);
        } else if (groundY > this.m_9236_().m_141937_() && this.m_20186_()
                > groundY + MAX_GROUND_CLEARANCE + CEILING_DEADBAND) {
            Vec3 motion = this.m_20184_();
            this.m_20334_(motion.f_82479_, Math.min(motion.f_82480_, -0.15D), motion.f_82481_);
        }

        // Minions skip all three calls, so they never enter phase two, cast aura strikes or show a
        // bar.
        if (isBoss()) {
            checkPhaseTwo();
            auraStrikes(sl);
            syncBossBar();
        }
    }

    private void clientAmbientParticles() {
        // Runs on each client tick, and only while the synced PHASE_TWO flag is set. Dark smoke
        // falls at 0.4 per tick, flames rise at 0.35, and wind streaks appear on about one tick in
        // three.
        if (!isPhaseTwo()) return;
        for (int i = 0; i < 2; i++) {
            this.m_9236_().m_7106_(ModParticles.DARK_SMOKE.get(),
                    this.m_20185_() + this.f_19796_.m_188583_() * 1.5D,
                    this.m_20186_() + 1.0D + this.f_19796_.m_188500_() * 2.0D,
                    this.m_20189_() + this.f_19796_.m_188583_() * 1.5D,
                    0.0D, -0.4D, 0.0D);
        }
        if (this.f_19796_.m_188503_(3) == 0) {
            this.m_9236_().m_7106_(ModParticles.WIND_STREAKS.get(),
                    this.m_20185_() + 20.0D + this.f_19796_.m_188500_() * 10.0D,
                    this.m_20186_() + this.f_19796_.m_188500_() * 6.0D - 2.0D,
                    this.m_20189_() + this.f_19796_.m_188500_() * 20.0D - 6.0D,
                    0.0D, 0.0D, 0.0D);
        }
        for (int i = 0; i < 2; i++) {
            this.m_9236_().m_7106_(ModParticles.DRAGON_FLAME.get(),
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 4.0D,
                    this.m_20186_() + this.f_19796_.m_188500_() * 2.5D,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 4.0D,
                    0.0D, 0.35D, 0.0D);
        }
    }

    private void checkPhaseTwo() {
        // Takes effect once. After PHASE_TWO is set, whether here or by loading it from the tag,
        // the method returns immediately.
        if (isPhaseTwo() || this.m_21223_() > phaseTwoHealthThreshold()) return;
        setPhaseTwo(true);
        // 20 * 1200 gives 24000 ticks at amplifier 3. m_8107_ later reapplies the same effect type
        // for shorter spans.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20 * 1200, 3, true, true));
        if (!minionsSummoned) {
            minionsSummoned = true;
            // Each minion spawns within 6 blocks of the boss horizontally and 2 blocks above it. A
            // null from the factory just skips that minion.
            for (int i = 0; i < phaseTwoMinionCount(); i++) {
                VNDragonEntity minion = ModEntities.VN_DRAGON.get().m_20615_(this.m_9236_());
                if (minion == null) continue;
                minion.m_7678_(
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 12.0D,
                        this.m_20186_() + 2.0D,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 12.0D,
                        this.f_19796_.m_188501_() * 360F, 0F);
                minion.setMinion(true);
                this.m_9236_().m_7967_(minion);
            }
        }
    }

    // ---------------------------------------------------------------------
    // Aura — independent lightning / earthquake timers per victim
    // ---------------------------------------------------------------------

    private void auraStrikes(ServerLevel sl) {
        // Runs every 4 ticks; each victim's counter advances by 4.
        if (this.f_19797_ % 4 != 0) return;
        // Excludes this dragon, entities failing m_6084_, every dragon, fire spirit and dragon
        // ball, and players in either of the two modes isCreativeSpectator checks.
        List<LivingEntity> victims = sl.m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(AURA_RANGE),
                e -> e != this && e.m_6084_() && !isVnFamily(e) && !isCreativeSpectator(e));
        for (LivingEntity victim : victims) {
            // Lightning and earthquake are tracked separately.
            CompoundTag data = victim.getPersistentData();
            // Each pass advances only one of the two counters, chosen by coin flip, so each
            // counter fires half as often as its step suggests: on average 110 passes, about 440
            // ticks, between lightning strikes. The counters live in the victim's persistent data
            // under fixed keys, so every boss in range advances the same counters.
            if (this.f_19796_.m_188499_()) {
                int v = data.m_128451_("vn_lightning_t") + 4;
                if (v >= AURA_COUNTDOWN) { lightningStrike(sl, victim); v = -40; }
                data.m_128405_("vn_lightning_t", v);
            } else {
                int v = data.m_128451_("vn_quake_t") + 4;
                if (v >= AURA_COUNTDOWN) { earthquakeStrike(sl, victim); v = -40; }
                data.m_128405_("vn_quake_t", v);
            }
        }
    }

    /**
     * Only the aura uses this check. The arena skill filters on m_5833_ alone, for any entity.
     */
    private boolean isCreativeSpectator(LivingEntity e) {
        return e instanceof Player p && (p.m_7500_() || p.m_5833_());
    }

    /** Height of the terrain surface at the given XZ. */
    private double groundHeightAt(double x, double z) {
        // Reads the MOTION_BLOCKING_NO_LEAVES heightmap at the floored block coordinates. The
        // altitude clamp in the tick and both movement goals measure clearance from this value.
        return this.m_9236_().m_6924_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mth.m_14107_(x), Mth.m_14107_(z));
    }

    /**
     * Shared filter for the aura, the arena skill and the revenge goal, so dragons, fire spirits
     * and dragon balls never hit or target each other through these paths.
     */
    public static boolean isVnFamily(Entity e) {
        return e instanceof VNDragonEntity || e instanceof FireVNEntity || e instanceof VNDragonBallEntity;
    }

    /** Lightning strike on an aura victim. */
    private void lightningStrike(ServerLevel sl, LivingEntity victim) {
        // Particles spawn 19 blocks above the victim. The hit deals 18 times the skill multiplier
        // and adds a 60-tick effect at amplifier 1.
        sl.m_8767_(ModParticles.YELLOW_LIGHTNING.get(), victim.m_20185_(), victim.m_20186_() + 19.0D, victim.m_20189_(), 2, 2.0D, 0.0D, 2.0D, 0.0D);
        sl.m_8767_(ModParticles.SHOCK_RING.get(), victim.m_20185_(), victim.m_20186_() + 0.1D, victim.m_20189_(), 2, 1.5D, 0.0D, 1.5D, 0.0D);
        sl.m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), ModSounds.THUNDER_VN.get(), SoundSource.HOSTILE, 3F, 1.0F);
        victim.m_6469_(this.m_269291_().m_269548_(), 18.0F * skillDamageMultiplier());
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, true, false));
    }

    /** Earthquake strike: pins the victim down and knocks it up. */
    private void earthquakeStrike(ServerLevel sl, LivingEntity victim) {
        ShakeHelper.shakeNear(sl, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), 8.0, 0.5f, 48);
        sl.m_8767_(ModParticles.BALLOON_RING.get(), victim.m_20185_(), victim.m_20186_() + 0.1D, victim.m_20189_(), 3, 2.0D, 0.0D, 2.0D, 0.0D);
        sl.m_8767_(ModParticles.EARTHWAKE.get(), victim.m_20185_(), victim.m_20186_() + 0.1D, victim.m_20189_(), 4, 2.5D, 0.0D, 2.5D, 0.0D);
        sl.m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), ModSounds.EARTHQUAKE_VN.get(), SoundSource.HOSTILE, 3F, 1.0F);
        // Drops the victim 0.3 blocks and then adds 0.25 upward motion, both before the damage is
        // applied.
        victim.m_6034_(victim.m_20185_(), victim.m_20186_() - 0.3D, victim.m_20189_());
        victim.m_5997_(0.0D, 0.25D, 0.0D);
        victim.m_6469_(this.m_269291_().m_268989_(), 8.0F * skillDamageMultiplier());
        sl.m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.5F, 0.8F);
        // Both effects last 120 ticks, at amplifiers 3 and 4.
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 3, true, false));
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 4, true, false));
    }

    // ---------------------------------------------------------------------
    // Arena skill
    // ---------------------------------------------------------------------

    private void castArenaSkill(ServerLevel sl) {
        sl.m_8767_(ModParticles.SKILL_STREAKS.get(), this.m_20185_(), this.m_20186_() + 1.5D, this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.FIRE_EXPLO.get(), SoundSource.HOSTILE, 6F, 1.0F);
        sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 12F, 1.0F);
        // Hits every entity in SKILL_RANGE that passes m_6084_, is outside the dragon family and
        // fails m_5833_. Each takes 8 times the skill multiplier and then gets m_21219_ called on
        // it.
        for (LivingEntity victim : sl.m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(SKILL_RANGE),
                e -> e.m_6084_() && !isVnFamily(e) && !e.m_5833_())) {
            victim.m_6469_(this.m_269291_().m_268989_(), 8.0F * skillDamageMultiplier());
            victim.m_21219_();
        }
        // Summon a fire spirit.
        FireVNEntity spirit = ModEntities.VN_FIRE.get().m_20615_(this.m_9236_());
        if (spirit != null) {
            spirit.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0F);
            this.m_9236_().m_7967_(spirit);
        }
    }

    // ---------------------------------------------------------------------
    // Boss bar broadcast (server -> nearby players)
    // ---------------------------------------------------------------------

    private void syncBossBar() {
        // Runs on every tenth value of f_19797_. Progress is m_21223_ divided by m_21233_.
        if (this.f_19797_ % 10 != 0) return;
        List<ServerPlayer> near =
                this.m_9236_().m_45976_(ServerPlayer.class,
                        this.m_20191_().m_82400_(BOSSBAR_RANGE));
        float progress = this.m_21223_() / this.m_21233_();
        String name = bossBarName();

        for (ServerPlayer p : near) {
            // barPlayers holds the players who already received ACTION_ADD, which carries the name.
            // Later syncs send ACTION_UPDATE with only the progress. Removing a UUID from the set
            // is what allows a fresh ACTION_ADD later.
            if (barPlayers.add(p.m_20148_())) {
                send(p, new BossBarPacket(BossBarPacket.ACTION_ADD, this.m_20148_(), name, progress));
            } else {
                send(p, new BossBarPacket(BossBarPacket.ACTION_UPDATE, this.m_20148_(), "", progress));
            }
        }

        // Players no longer within BOSSBAR_RANGE get ACTION_REMOVE and are dropped from the set. If
        // the lookup returns null, the UUID is still dropped, just without a packet.
        barPlayers.removeIf(uuid -> {
            if (near.stream().noneMatch(np -> np.m_20148_().equals(uuid))) {
                ServerPlayer gone =
                        this.m_9236_().m_7654_().m_6846_().m_11259_(uuid);
                if (gone != null)
                    send(gone, new BossBarPacket(BossBarPacket.ACTION_REMOVE, this.m_20148_(), "", 0F));
                return true;
            }
            return false;
        });
    }

    /**
     * Sends through VNNetwork's channel on the player's connection, from server to client.
     */
    private void send(ServerPlayer p, BossBarPacket packet) {
        VNNetwork.CHANNEL.sendTo(packet, p.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT);
    }

    /**
     * Sends ACTION_REMOVE to every tracked player still online and then empties the set, so a
     * second call sends nothing.
     */
    private void clearBossBar() {
        for (UUID uuid : barPlayers) {
            ServerPlayer p = this.m_9236_().m_7654_().m_6846_().m_11259_(uuid);
            if (p != null)
                send(p, new BossBarPacket(BossBarPacket.ACTION_REMOVE, this.m_20148_(), "", 0F));
        }
        barPlayers.clear();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // In phase two, each call has a one-in-four chance to apply the effect again for 400 ticks
        // at amplifier 3, with this dragon as the source.
        if (isPhaseTwo() && this.f_19796_.m_188503_(4) == 0) {
            this.m_147207_(new MobEffectInstance(MobEffects.f_19606_, 20 * 20, 3, true, true), this);
        }
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    // ---------------------------------------------------------------------
    // Fliers: no fall damage.
    // ---------------------------------------------------------------------

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    protected SoundEvent m_7515_() {
        // The same event castArenaSkill plays at volume 12.
        return SoundEvents.f_11894_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11895_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11891_;
    }

    @Override
    protected float m_6121_() {
        return 8.0F;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public int m_213860_() {
        // Returns the value set by the constructor, spawnBoss or setMinion, or restored from
        // VNXpReward.
        return this.f_21364_;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // The particles, the sound and the bar cleanup run only for the boss on the server.
        // Minions go straight to the superclass.
        if (!this.m_9236_().f_46443_ && isBoss()) {
            ServerLevel sl = (ServerLevel) this.m_9236_();
            sl.m_8767_(ModParticles.GOLDEN_FLASH.get(), this.m_20185_(), this.m_20186_() + 1.5D, this.m_20189_(), 8, 1.0D, 1.0D, 1.0D, 0.2D);
            sl.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + 1.5D, this.m_20189_(), 2, 0.5D, 0.5D, 0.5D, 0.0D);
            sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.FIRE_EXPLO.get(), SoundSource.HOSTILE, 8F, 0.8F);
            clearBossBar();
        }
        super.m_6667_(source);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The bar is cleared on the server whatever the removal reason.
        if (!this.m_9236_().f_46443_) {
            clearBossBar();
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // attackCounter and the reward are saved here; minionsSummoned and barPlayers are not.
        tag.m_128379_("VNMinion", isMinion());
        tag.m_128379_("VNPhaseTwo", isPhaseTwo());
        tag.m_128405_("VNAttackCounter", attackCounter);
        tag.m_128405_("VNXpReward", this.f_21364_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // setMinion(true) sets health back to 50, so the saved health is put back after it.
        float health = this.m_21223_();
        setMinion(tag.m_128471_("VNMinion"));
        this.m_21153_(health);
        // Phase two is restored after the minion flag, so a loaded boss already in phase two keeps
        // its flag and checkPhaseTwo never summons again.
        setPhaseTwo(tag.m_128471_("VNPhaseTwo"));
        attackCounter = tag.m_128451_("VNAttackCounter");
        // setMinion(false) restores no reward, so the one spawnBoss gave is read back here.
        if (tag.m_128441_("VNXpReward")) this.f_21364_ = tag.m_128451_("VNXpReward");
    }

    // ---------------------------------------------------------------------
    // Animation
    // ---------------------------------------------------------------------

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller that always plays the looping fly animation, whatever the dragon is
        // doing.
        controllers.add(new AnimationController<>(this, "main", 0, state -> {
            state.getController().setAnimation(RawAnimation.begin().then("animation.renmemex.fly", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // ---------------------------------------------------------------------
    // Goals
    // ---------------------------------------------------------------------

    /** Wander to random points inside the cruise band above the terrain. */
    private class DragonWanderGoal extends Goal {
        /**
         * Destination chosen in m_8036_; it is null while the goal is idle.
         */
        private Vec3 targetPos;
        /**
         * Counts calls to m_8036_. The post-decrement lets 20 calls fail before a search runs, and
         * a search that fails all 10 tries resets it to 20. After a success it sits at -1 until
         * m_8041_ sets it back to 20.
         */
        private int cooldown = 20;

        DragonWanderGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // Does not start while m_26571_ on the navigation reports false, the same check
            // m_8045_ uses to keep the goal running.
            if (!VNDragonEntity.this.m_21573_().m_26571_()) return false;
            if (cooldown-- > 0) return false;
            for (int attempt = 0; attempt < 10; attempt++) {
                // Candidates lie within 20 blocks on each horizontal axis and 10 to 15 blocks
                // above the terrain at that spot. The first candidate whose block fails m_60804_
                // is taken.
                double x = VNDragonEntity.this.m_20185_() + (VNDragonEntity.this.f_19796_.m_188500_() * 2.0D - 1.0D) * 20.0D;
                double z = VNDragonEntity.this.m_20189_() + (VNDragonEntity.this.f_19796_.m_188500_() * 2.0D - 1.0D) * 20.0D;
                double terrainY = VNDragonEntity.this.groundHeightAt(x, z);
                double y = terrainY + MIN_GROUND_CLEARANCE
                        + VNDragonEntity.this.f_19796_.m_188500_()
                        * (MAX_GROUND_CLEARANCE - MIN_GROUND_CLEARANCE);
                BlockPos pos = BlockPos.m_274561_(x, y, z);
                if (!VNDragonEntity.this.m_9236_().m_8055_(pos)
                        .m_60804_(VNDragonEntity.this.m_9236_(), pos)) {
                    targetPos = new Vec3(x, y, z);
                    return true;
                }
            }
            cooldown = 20;
            return false;
        }

        @Override
        public boolean m_8045_() {
            return targetPos != null && !VNDragonEntity.this.m_21573_().m_26571_();
        }

        @Override
        public void m_8056_() {
            VNDragonEntity.this.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 0.35D);
        }

        @Override
        public void m_8041_() {
            targetPos = null;
            cooldown = 20;
        }
    }

    /** Burst-fire volleys on a cooldown. */
    private class BurstRangedAttackGoal extends Goal {
        /**
         * Ticks left before the next volley. It counts down only while no shots are pending.
         */
        private int volleyTimer;
        /**
         * Ticks until the next shot within the current volley.
         */
        private int burstTimer;
        /**
         * Shots still to fire in the current volley. It is cleared when the goal stops or the
         * target is lost.
         */
        private int shotsLeft;
        /**
         * Consecutive ticks the target has been seen. The dragon halts only once this reaches 5.
         */
        private int seeTime;

        BurstRangedAttackGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return VNDragonEntity.this.m_5448_() != null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8056_() {
            // Gives a 20-tick delay before the first volley after the goal starts.
            volleyTimer = 20;
        }

        @Override
        public void m_8041_() {
            shotsLeft = 0;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = VNDragonEntity.this.m_5448_();
            if (target == null || !target.m_6084_()) {
                shotsLeft = 0;
                return;
            }

            // Squared distance, compared below with ATTACK_RANGE squared (9216).
            double dist = VNDragonEntity.this.m_20280_(target);
            boolean sees = VNDragonEntity.this.m_21574_().m_148306_(target);
            seeTime = sees ? seeTime + 1 : 0;

            // Hold position once the target is in range and visible;
            // otherwise approach within the cruise band above the target.
            if (dist > ATTACK_RANGE * ATTACK_RANGE || !sees || seeTime < 5) {
                double targetGround = VNDragonEntity.this.groundHeightAt(target.m_20185_(), target.m_20189_());
                // Example: a target standing at y 64 on ground at 64 gives 68, which the clamp
                // raises to 74.
                double approachY = Mth.m_14008_(target.m_20186_() + 4.0D,
                        targetGround + MIN_GROUND_CLEARANCE,
                        targetGround + MAX_GROUND_CLEARANCE);
                VNDragonEntity.this.m_21573_().m_26519_(
                        target.m_20185_(), approachY, target.m_20189_(), 0.30D);
            } else {
                VNDragonEntity.this.m_21573_().m_26573_();
            }
            VNDragonEntity.this.m_21563_().m_24960_(target, 30F, 30F);

            // Firing needs only range and sight, not the five-tick seeTime, so the dragon can
            // shoot while still moving.
            if (dist > ATTACK_RANGE * ATTACK_RANGE || !sees) return;

            // Example for the boss in phase one: with burstTimer at 0 the first shot fires on the
            // next tick, then one every 5 ticks, so 7 shots span 31 ticks. The 32-tick pause
            // starts only after the last shot. In phase two, 12 shots span 56 ticks, followed by
            // 36.
            if (shotsLeft > 0) {
                if (--burstTimer <= 0) {
                    VNDragonEntity.this.performRangedAttack(target);
                    shotsLeft--;
                    burstTimer = 5;
                }
            } else if (--volleyTimer <= 0) {
                // Only about half of the volleys count towards the skill.
                if (VNDragonEntity.this.f_19796_.m_188499_()) {
                    VNDragonEntity.this.attackCounter++;
                }
                VNDragonEntity.this.m_9236_().m_6263_(null,
                        VNDragonEntity.this.m_20185_(), VNDragonEntity.this.m_20186_(), VNDragonEntity.this.m_20189_(),
                        ModSounds.DRAGON_ATTACK_01.get(), SoundSource.HOSTILE, 4F, 1.0F);
                // Checked on every volley, whether or not the coin flip counted it. Reaching 17
                // takes about 34 volleys on average.
                if (VNDragonEntity.this.attackCounter >= SKILL_ATTACKS) {
                    VNDragonEntity.this.attackCounter = 0;
                    VNDragonEntity.this.castArenaSkill((ServerLevel) VNDragonEntity.this.m_9236_());
                }
                shotsLeft = VNDragonEntity.this.burstShots();
                burstTimer = 0;
                // Phase two bursts are longer, so the pause between them is too.
                volleyTimer = VNDragonEntity.this.isPhaseTwo() ? 36 : 32;
            }
        }
    }

    /** Shots per volley: minions fire two, the boss fires more in phase two. */
    private int burstShots() {
        if (isMinion()) return 2;
        return isPhaseTwo() ? 12 : 7;
    }

    /** Fires one dragon ball at the target's eyes, with spread in phase two. */
    private void performRangedAttack(LivingEntity target) {
        Level lvl = this.m_9236_();
        // The launch point sits 0.4 below m_20188_. The direction is a unit vector toward the
        // target's m_146892_ point.
        Vec3 from = new Vec3(this.m_20185_(), this.m_20188_() - 0.4D, this.m_20189_());
        Vec3 delta = target.m_146892_().m_82546_(from).m_82541_();
        double spread = isPhaseTwo() ? 0.18D : 0.0D;
        if (spread > 0.0D) {
            // Phase two adds up to ±0.09 to each component and renormalises, then launches at 1.1
            // instead of 1.6.
            delta = delta.m_82520_(
                    (this.f_19796_.m_188500_() - 0.5D) * spread,
                    (this.f_19796_.m_188500_() - 0.5D) * spread,
                    (this.f_19796_.m_188500_() - 0.5D) * spread).m_82541_();
        }

        double speed = isPhaseTwo() ? 1.1D : 1.6D;
        VNDragonBallEntity ball = ModEntities.VN_DRAGON_BALL.get().m_20615_(lvl);
        // A null ball skips the shot, but the goal still counts it as fired.
        if (ball == null) return;

        ball.m_5602_(this);
        // m_5602_ is given this dragon before the ball spawns. Type 2 marks balls fired in phase
        // two.
        ball.setBallType(isPhaseTwo() ? 2 : 1);
        ball.m_7678_(from.f_82479_, from.f_82480_, from.f_82481_, this.m_146908_(), this.m_146909_());
        ball.m_20256_(delta.m_82490_(speed));
        lvl.m_7967_(ball);

        if (lvl instanceof ServerLevel sl) {
            sl.m_8767_(ModParticles.SPARK_BURST.get(),
                    from.f_82479_, from.f_82480_, from.f_82481_, 4, 0.3D, 0.3D, 0.3D, 0.5D);
        }
    }

    /** Retaliates against whoever last hurt the dragon, ignoring its own kind. */
    private class RevengeGoal extends TargetGoal {
        private LivingEntity attacker;

        RevengeGoal() {
            super(VNDragonEntity.this, false);
        }

        @Override
        public boolean m_8036_() {
            // Any entity that last hurt the dragon qualifies, even a non-player, if it passes
            // m_6084_ and is outside the dragon family. It is stored so m_8056_ can set it as the
            // target.
            LivingEntity lastHurt = VNDragonEntity.this.m_21188_();
            if (lastHurt != null && lastHurt.m_6084_() && !isVnFamily(lastHurt)) {
                attacker = lastHurt;
                return true;
            }
            return false;
        }

        @Override
        public void m_8056_() {
            VNDragonEntity.this.m_6710_(attacker);
            super.m_8056_();
        }
    }

    /** Targets the nearest player. */
    private class VNTargetGoal extends NearestAttackableTargetGoal<Player> {
        VNTargetGoal() {
            // Passes 10, true, false and a null predicate to the superclass; no extra filter is
            // applied here.
            super(VNDragonEntity.this, Player.class, 10, true, false, null);
        }
    }
}
