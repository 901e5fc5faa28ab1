// Stand-in for the host: Forge 47.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    /**
     * Each entry only supplies a registry key, unlike Forge's registries, which also look up
     * values.
     */
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = () -> Registries.SOUND_EVENT;
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = () -> Registries.PARTICLE_TYPE;
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = () -> Registries.ENTITY_TYPE;
    public static final IForgeRegistry<Item> ITEMS = () -> Registries.ITEM;

    private ForgeRegistries() {}
}
