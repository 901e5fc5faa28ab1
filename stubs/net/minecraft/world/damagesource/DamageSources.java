// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Plain factories, each a DamageSource of its own kind named after the factory. */
public class DamageSources {
    public DamageSource m_269548_() {
        return new DamageSource("m_269548_", null, null);
    }

    public DamageSource m_268989_() {
        return new DamageSource("m_268989_", null, null);
    }

    public DamageSource m_269425_() {
        return new DamageSource("m_269425_", null, null);
    }

    public DamageSource m_269299_(Entity direct, Entity causing) {
        return new DamageSource("m_269299_", direct, causing);
    }

    public DamageSource m_269036_(Entity direct, Entity causing) {
        return new DamageSource("m_269036_", direct, causing);
    }
}
