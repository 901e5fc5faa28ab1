// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Type, level, UUID, position, motion and rotation; it moves by its motion, with no gravity or collision. */
public abstract class Entity {
    /**
     * Only two of Minecraft's removal reasons; the unload and dimension-change ones are missing.
     */
    public enum RemovalReason { KILLED, DISCARDED }

    protected final RandomSource f_19796_ = RandomSource.create();
    public int f_19797_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.ZERO;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private int fireTicks;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {
    }

    public void m_8119_() {
        // Only counts down; Minecraft's entity also takes fire damage while burning unless fire
        // immune.
        if (fireTicks > 0) fireTicks--;
        m_6034_(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_);
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20188_() {
        return y + type.height() * 0.85;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_20334_(double dx, double dy, double dz) {
        motion = new Vec3(dx, dy, dz);
    }

    public void m_5997_(double dx, double dy, double dz) {
        motion = motion.m_82520_(dx, dy, dz);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        setRot(yRot, xRot);
    }

    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public AABB m_20191_() {
        double half = type.width() / 2;
        return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    public UUID m_20148_() {
        return uuid;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean m_6084_() {
        return !isRemoved();
    }

    public boolean m_5833_() {
        return false;
    }

    /** Whether projectiles can hit it. */
    public boolean isPickable() {
        return false;
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    /**
     * Overwrites any earlier reason; Minecraft keeps the first reason an entity was removed with.
     */
    public void m_142687_(RemovalReason reason) {
        removalReason = reason;
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    /**
     * Ignores fire protection, which Minecraft applies to living entities.
     */
    public void m_20254_(int seconds) {
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    public int fireTicks() {
        return fireTicks;
    }

    public boolean m_5825_() {
        return type.fireImmune();
    }

    /**
     * Always false here; Minecraft reads the no-gravity flag from synced entity data.
     */
    public boolean m_20068_() {
        return false;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    @Override
    public String toString() {
        return type + m_20182_().toString();
    }
}
