/*
 * Registers one creative tab, "renmemex", that shows the two spawn eggs and uses the first egg as
 * its icon.
 */
package vn.renmemex.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import vn.renmemex.RenmeMexMod;

public class ModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, RenmeMexMod.MODID);

    public static final RegistryObject<CreativeModeTab> VN_TAB = TABS.register("renmemex", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_("§cV§6i§eet§aN§2am §bDragon§r"))
                    .m_257737_(() -> new ItemStack(ModItems.VN_DRAGON_SPAWN_EGG.get()))
                    .m_257501_((params, out) -> {
                        // Entries appear in the order of these calls, the plain dragon egg first
                        // and the prime egg second.
                        out.m_246326_(ModItems.VN_DRAGON_SPAWN_EGG.get());
                        out.m_246326_(ModItems.VN_DRAGON_PRIME_SPAWN_EGG.get());
                    })
                    .m_257652_()
    );
}
