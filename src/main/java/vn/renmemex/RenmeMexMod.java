/*
 * Entry point that Forge constructs when it loads the mod. The constructor initializes GeckoLib,
 * attaches the deferred registries for sounds, particles, entities, items and creative tabs to the
 * mod event bus, and hooks the two setup listeners. Networking is registered later, during common
 * setup. id builds resource locations in the mod's namespace for other classes.
 */
package vn.renmemex;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.bernie.geckolib.GeckoLib;

import vn.renmemex.network.VNNetwork;
import vn.renmemex.registry.ModEntities;
import vn.renmemex.registry.ModItems;
import vn.renmemex.registry.ModParticles;
import vn.renmemex.registry.ModSounds;
import vn.renmemex.registry.ModTabs;

@Mod(RenmeMexMod.MODID)
public class RenmeMexMod {
    public static final String MODID = "renmemex";
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    public RenmeMexMod() {
        // GeckoLib init
        GeckoLib.initialize();

        // Registry and setup events fire on the mod bus, not the Forge game bus, so every
        // registration below goes onto it.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registries
        ModSounds.SOUNDS.register(modBus);
        ModParticles.PARTICLES.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModTabs.TABS.register(modBus);

        modBus.addListener(this::commonSetup);
        modBus.addListener(this::clientSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork holds VNNetwork.register back until the parallel setup phase ends, then runs
        // it on the main thread.
        event.enqueueWork(VNNetwork::register);
        LOGGER.info("VietNam Dragon loaded - thunder rolls...");
    }

    /**
     * Left empty; client registrations happen through the annotated subscribers in the client
     * package.
     */
    private void clientSetup(final FMLClientSetupEvent event) {
        // client extensions in ClientSetup / ClientModBus
    }

    /**
     * Builds a location in this mod's namespace, e.g. id("textures/particle/flash_boom.png") gives
     * renmemex:textures/particle/flash_boom.png.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }
}
