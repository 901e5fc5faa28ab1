/*
 * Registers two spawn eggs, one for each dragon type, under this mod's item register.
 */
package vn.renmemex.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import vn.renmemex.RenmeMexMod;

public class ModItems {
  public static final DeferredRegister<Item> ITEMS =
      DeferredRegister.create(ForgeRegistries.ITEMS, RenmeMexMod.MODID);

  /**
   * The egg is given the RegistryObject itself, not its get() result, so the entity type need not
   * be resolved when the item is built; the two hex ints are the egg's base and spot colours.
   */
  public static final RegistryObject<ForgeSpawnEggItem> VN_DRAGON_SPAWN_EGG =
      ITEMS.register("vn_dragon_spawn_egg", () ->
          new ForgeSpawnEggItem(ModEntities.VN_DRAGON, 0xC41E1E, 0xFFDD00, new Item.Properties()));

  /**
   * Same form as the first egg, pointing at VN_DRAGON_PRIME with its own colour pair.
   */
  public static final RegistryObject<ForgeSpawnEggItem> VN_DRAGON_PRIME_SPAWN_EGG =
      ITEMS.register("vn_dragon_prime_spawn_egg", () ->
          new ForgeSpawnEggItem(ModEntities.VN_DRAGON_PRIME, 0x4A0E78, 0x00E5FF, new Item.Properties()));
}
