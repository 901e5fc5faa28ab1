package vn.renmemex.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import vn.renmemex.registry.ModEntities;

/**
 * The Fire Spirit: a small fire monster of the dragon's family, summoned by the arena skill and,
 * rarely, by a fire ball's impact.
 */
public class FireVNEntity extends Monster {

    public FireVNEntity(EntityType<? extends FireVNEntity> type, Level level) {
        super(type, level);
    }

    /** Makes a spirit of the registered VN_FIRE type; the caller places it and adds it to the level. */
    public static FireVNEntity create(Level level) {
        return ModEntities.VN_FIRE.get().m_20615_(level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 6.0D);
    }
}
