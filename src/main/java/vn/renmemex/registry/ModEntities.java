/*
 * Declares four entity types in one deferred register and supplies attribute sets for three of
 * them when the attribute event fires. Each builder runs inside a supplier, so a type exists only
 * once the register has been processed, and get() on these objects is valid only after that. The
 * attribute handler reads three of these objects, so it depends on entity registration having
 * already happened. VN_DRAGON_BALL is the one type given no attribute set.
 */
package vn.renmemex.registry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import vn.renmemex.RenmeMexMod;
import vn.renmemex.entity.FireVNEntity;
import vn.renmemex.entity.VNDragonBallEntity;
import vn.renmemex.entity.VNDragonEntity;
import vn.renmemex.entity.VNDragonPrimeEntity;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, RenmeMexMod.MODID);

    /**
     * The registry name and the string passed to m_20712_ are the same in each entry here.
     */
    public static final RegistryObject<EntityType<VNDragonEntity>> VN_DRAGON =
            ENTITIES.register("vn_dragon",
                    () -> EntityType.Builder.m_20704_(VNDragonEntity::new, MobCategory.MONSTER)
                            .m_20699_(5.0F, 3.0F)
                            .m_20702_(14)
                            .m_20717_(2)
                            .m_20719_()
                            .m_20712_("vn_dragon"));

    /**
     * Built with the same builder settings as VN_DRAGON; only the constructor and the name differ.
     */
    public static final RegistryObject<EntityType<VNDragonPrimeEntity>> VN_DRAGON_PRIME =
            ENTITIES.register("vn_dragon_prime",
                    () -> EntityType.Builder.m_20704_(VNDragonPrimeEntity::new, MobCategory.MONSTER)
                            .m_20699_(5.0F, 3.0F)
                            .m_20702_(14)
                            .m_20717_(2)
                            .m_20719_()
                            .m_20712_("vn_dragon_prime"));

                            /**
                             * Uses VNDragonBallEntity::create as its factory instead of a
                             * constructor, in the MISC category rather than MONSTER.
                             */
                            public static final RegistryObject<EntityType<VNDragonBallEntity>> VN_DRAGON_BALL =
            ENTITIES.register("vn_dragon_ball",
                    () -> EntityType.Builder.m_20704_(VNDragonBallEntity::create, MobCategory.MISC)
                            .m_20699_(1.0F, 1.0F)
                            .m_20702_(10)
                            .m_20717_(2)
                            .m_20719_()
                            .m_20712_("vn_dragon_ball"));

    /**
     * Same builder calls as the dragon ball but with smaller arguments to m_20702_ than the
     * dragons, and registered as MONSTER.
     */
    public static final RegistryObject<EntityType<FireVNEntity>> VN_FIRE =
            ENTITIES.register("vn_fire",
                    () -> EntityType.Builder.m_20704_(FireVNEntity::new, MobCategory.MONSTER)
                            .m_20699_(1.0F, 1.0F)
                            .m_20702_(10)
                            .m_20717_(2)
                            .m_20719_()
                            .m_20712_("vn_fire"));

    /** Đăng ký thuộc tính cho các entity sống */
    @Mod.EventBusSubscriber(modid = RenmeMexMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class AttributeEvents {
        /**
         * Runs on the mod bus; each type put here gets the attribute set built by its own entity
         * class.
         */
        @SubscribeEvent
        public static void onAttributes(EntityAttributeCreationEvent event) {
            // The dragon prime takes createPrimeAttributes, not createAttributes like the other
            // two.
            event.put(VN_DRAGON.get(), VNDragonEntity.createAttributes().m_22265_());
            event.put(VN_DRAGON_PRIME.get(), VNDragonPrimeEntity.createPrimeAttributes().m_22265_());
            event.put(VN_FIRE.get(), FireVNEntity.createAttributes().m_22265_());
        }
    }
}
