/*
 * Registers four sound events, each with an id made by RenmeMexMod.id from its registry name.
 */
package vn.renmemex.registry;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import vn.renmemex.RenmeMexMod;

public class ModSounds {
        /**
         * Must stay above the sound fields: static initialisers run in order, and register() would
         * find SOUNDS still null otherwise.
         */
        public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, RenmeMexMod.MODID);

        public static final RegistryObject<SoundEvent> THUNDER_VN = register("thunder_vn");
        public static final RegistryObject<SoundEvent> DRAGON_ATTACK_01 = register("dragon_attack_01");
        public static final RegistryObject<SoundEvent> FIRE_EXPLO = register("fire_explo");
        public static final RegistryObject<SoundEvent> EARTHQUAKE_VN = register("earthquake_vn");

        /**
         * The event is built lazily in the supplier, so RenmeMexMod.id runs only when the register
         * is processed.
         */
        private static RegistryObject<SoundEvent> register(String name) {
            return SOUNDS.register(name, () -> SoundEvent.m_262824_(
                RenmeMexMod.id(name)));
        }
    }
