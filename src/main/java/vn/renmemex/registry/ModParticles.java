/*
 * Registers thirteen particle types, each through simple(), so every one is a SimpleParticleType
 * built with the same flag. The fields are static and initialised top to bottom, so PARTICLES must
 * stay declared above the first simple() call, or the register would still be null when simple()
 * runs. Each name passed to simple() becomes the registry path under the mod id.
 */
package vn.renmemex.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import vn.renmemex.RenmeMexMod;

public class ModParticles {
  public static final DeferredRegister<ParticleType<?>> PARTICLES =
      DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, RenmeMexMod.MODID);

  /**
   * The returned RegistryObject gives the particle type only after the register has been
   * processed.
   */
  public static final RegistryObject<SimpleParticleType> YELLOW_LIGHTNING =
      simple("yellow_lightning");

  public static final RegistryObject<SimpleParticleType> BALLOON_RING =
      simple("balloon_ring");
public static final RegistryObject<SimpleParticleType> SPARK_BURST =
      simple("spark_burst");
public static final RegistryObject<SimpleParticleType> DARK_SMOKE =
      simple("dark_smoke");
public static final RegistryObject<SimpleParticleType> EARTHWAKE =
      simple("earthwake");
public static final RegistryObject<SimpleParticleType> APPEAR_IMPLOSION =
      simple("appear_implosion");
public static final RegistryObject<SimpleParticleType> SHOCK_RING =
      simple("shock_ring");
public static final RegistryObject<SimpleParticleType> FLASH_BOOM =
      simple("flash_boom");
public static final RegistryObject<SimpleParticleType> THUNDER_BURST =
      simple("thunder_burst");

  public static final RegistryObject<SimpleParticleType> SKILL_STREAKS =
      simple("skill_streaks");
      public static final RegistryObject<SimpleParticleType> WIND_STREAKS =
      simple("wind_streaks");

public static final RegistryObject<SimpleParticleType> GOLDEN_FLASH =
      simple("golden_flash");
public static final RegistryObject<SimpleParticleType> DRAGON_FLAME =
      simple("dragon_flame");


      /**
       * Builds the particle type lazily in a supplier with false as its constructor argument; each
       * name must be unique within this register.
       */
      private static RegistryObject<SimpleParticleType> simple(String name) {
    return PARTICLES.register(name, () -> new SimpleParticleType(false));
  }
}
