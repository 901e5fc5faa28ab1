// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

/**
 * Attributes from its type's supplier, health, effects that count down and the last living attacker.
 * It dies once, at 0 health, and is then removed.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private boolean dead;
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        supplier.values().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        health = m_21233_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_8107_();
    }

    public void m_8107_() {
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) it.remove();
        }
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21233_() {
        return (float) attributes.get(Attributes.f_22276_).value();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    @Override
    public boolean isPickable() {
        // Stays true after removal; Minecraft's is pickable only while not removed.
        return true;
    }

    /** Adds the effect unless a stronger or longer one of its kind is running. */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.effect());
        // Minecraft keeps a weaker but longer effect hidden instead of refusing it.
        if (old != null && (old.amplifier() > effect.amplifier()
                || old.amplifier() == effect.amplifier() && old.duration() >= effect.duration())) return false;
        effects.put(effect.effect(), effect);
        return true;
    }

    public void m_147207_(MobEffectInstance effect, Entity source) {
        effects.put(effect.effect(), effect);
    }

    public boolean m_21219_() {
        // Minecraft's does nothing and returns false on the client.
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        // No armor, effects or hit cooldown reduce this, unlike Minecraft.
        m_21153_(health - amount);
        playSound(m_7975_(source));
        if (health <= 0) {
            m_6667_(source);
            // Minecraft removes a dead living entity about 20 ticks later, after its death
            // animation.
            m_142687_(RemovalReason.KILLED);
        }
        return true;
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        // Ignores jump boost, which Minecraft subtracts from the fall distance.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        return damage > 0 && m_6469_(source, damage);
    }

    public void m_6667_(DamageSource source) {
        if (dead) return;
        dead = true;
        playSound(m_5592_());
    }

    private void playSound(SoundEvent sound) {
        if (sound != null) m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, SoundSource.NEUTRAL, m_6121_(), 1.0F);
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    protected float m_6121_() {
        return 1.0F;
    }

    public int m_213860_() {
        return 0;
    }
}
