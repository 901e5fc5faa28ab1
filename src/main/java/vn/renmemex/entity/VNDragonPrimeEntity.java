/*
 * Prime variant of the dragon that supplies its own attribute set and overrides the hooks for the
 * phase-two threshold, the damage multipliers, the minion count and the boss bar title.
 */
package vn.renmemex.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Prime form of the dragon: tougher attributes, higher skill and projectile
 * damage multipliers, and four minions in phase 2.
 */
public class VNDragonPrimeEntity extends VNDragonEntity {

    public static final double HEALTH_MULT = 40.0;
    public static final float SKILL_DAMAGE_MULT = 30.0F;
    /**
     * The ball reads this through projectileDamageMultiplier, so every ball damage figure from a
     * Prime owner is multiplied by 25.
     */
    public static final float PROJECTILE_DAMAGE_MULT = 25.0F;

    public VNDragonPrimeEntity(EntityType<? extends VNDragonEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 300000;
    }

    /**
     * Starts from the base mob attribute set and overrides seven values.
     */
    public static AttributeSupplier.Builder createPrimeAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20000.0D)
                .m_22268_(Attributes.f_22280_, 0.375D)
                .m_22268_(Attributes.f_22279_, 0.06D)
                .m_22268_(Attributes.f_22277_, 256.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22284_, 30.0D)
                .m_22268_(Attributes.f_22285_, 12.0D);
    }

    /**
     * If m_21233_ returns 20000, the phase-two threshold is 4800 health.
     */
    @Override
    protected float phaseTwoHealthThreshold() {
        // Prime phase 2 at 24% HP
        return this.m_21233_() * 0.24F;
    }

    @Override
    protected float skillDamageMultiplier() { return SKILL_DAMAGE_MULT; }

    @Override
    public float projectileDamageMultiplier() { return PROJECTILE_DAMAGE_MULT; }

    @Override
    protected int phaseTwoMinionCount() { return 4; }

    @Override
    protected String bossBarName() {
        return "§5V§di§5e§dt§5n§dam §d§lPRIME§r";
    }
}
