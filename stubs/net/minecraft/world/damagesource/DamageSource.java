// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** A kind of damage with the entity that dealt it directly and the one that caused it. */
public record DamageSource(String kind, Entity directEntity, Entity causingEntity) {
    public Entity m_7639_() {
        return causingEntity;
    }
}
