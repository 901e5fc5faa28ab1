/*
 * Client-only subscriber on the mod event bus that links the mod's registered content to its
 * client-side visuals. Forge calls each static handler once during startup. One handler maps every
 * particle type to a VNParticles class that receives the particle's sprite set. The others assign
 * entity renderers, supply spawn-egg tint colors and add the boss-bar HUD overlay. All of them
 * read entries through the holders in ModParticles, ModEntities and ModItems, so they depend on
 * those registries having been attached in the mod constructor.
 */
package vn.renmemex.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import vn.renmemex.RenmeMexMod;
import vn.renmemex.client.hud.VNBossBarOverlay;
import vn.renmemex.client.particle.VNParticles;
import vn.renmemex.client.render.VNDragonPrimeRenderer;
import vn.renmemex.client.render.VNDragonRenderer;
import vn.renmemex.client.render.VNQuadRenderer;
import vn.renmemex.registry.ModEntities;
import vn.renmemex.registry.ModItems;
import vn.renmemex.registry.ModParticles;

/**
 * Limiting this to Dist.CLIENT stops Forge from subscribing the class on a dedicated server, where
 * client classes it references, such as ClientLevel, do not exist.
 */
@Mod.EventBusSubscriber(modid = RenmeMexMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModBus {
    /**
     * No instances are made; Forge only invokes the static handlers.
     */
    private ClientModBus() {}

    @SubscribeEvent
    public static void onRegisterParticles(RegisterParticleProvidersEvent event) {
        // Each registerSpriteSet call takes a factory that receives the loaded sprite set for that
        // type and returns a provider. The provider ignores its SimpleParticleType argument and
        // passes level, position and velocity straight to the particle constructor, along with the
        // sprites.
        event.registerSpriteSet(ModParticles.YELLOW_LIGHTNING.get(),
                sprites -> (SimpleParticleType type, ClientLevel lvl, double x, double y, double z, double vx, double vy, double vz)
                        -> new VNParticles.YellowLightning(lvl, x, y, z, vx, vy, vz, sprites));

        // The calls are independent and keyed by particle type, so their order here has no effect.
        event.registerSpriteSet(ModParticles.BALLOON_RING.get(),
                sprites -> (SimpleParticleType type, ClientLevel lvl, double x, double y, double z, double vx, double vy, double vz)
                        -> new VNParticles.BalloonRing(lvl, x, y, z, vx, vy, vz, sprites));

        event.registerSpriteSet(ModParticles.SPARK_BURST.get(),
                sprites -> (SimpleParticleType type, ClientLevel lvl, double x, double y, double z, double vx, double vy, double vz)
                        -> new VNParticles.SparkBurst(lvl, x, y, z, vx, vy, vz, sprites));

        event.registerSpriteSet(ModParticles.DARK_SMOKE.get(),
                sprites -> (SimpleParticleType type, ClientLevel lvl, double x, double y, double z, double vx, double vy, double vz)
                        -> new VNParticles.DarkSmoke(lvl, x, y, z, vx, vy, vz, sprites));

        event.registerSpriteSet(ModParticles.EARTHWAKE.get(),
                sprites -> (SimpleParticleType type, ClientLevel lvl, double x, double y, double z, double vx, double vy, double vz)
                        -> new VNParticles.Earthwake(lvl, x, y, z, vx, vy, vz, sprites));

        event.registerSpriteSet(ModParticles.APPEAR_IMPLOSION.get(),
                sprites -> (SimpleParticleType type, ClientLevel lvl, double x, double y, double z, double vx, double vy, double vz)
                        -> new VNParticles.AppearImplosion(lvl, x, y, z, vx, vy, vz, sprites));

        event.registerSpriteSet(ModParticles.SHOCK_RING.get(),
                sprites -> (SimpleParticleType type, ClientLevel lvl, double x, double y, double z, double vx, double vy, double vz)
                        -> new VNParticles.ShockRing(lvl, x, y, z, vx, vy, vz, sprites));

        // The flash_boom texture is also drawn on dragon ball entities by the quad renderer
        // registered below.
        event.registerSpriteSet(ModParticles.FLASH_BOOM.get(),
                sprites -> (SimpleParticleType type, ClientLevel lvl, double x, double y, double z, double vx, double vy, double vz)
                        -> new VNParticles.FlashBoom(lvl, x, y, z, vx, vy, vz, sprites));

        event.registerSpriteSet(ModParticles.THUNDER_BURST.get(),
                sprites -> (SimpleParticleType type, ClientLevel lvl, double x, double y, double z, double vx, double vy, double vz)
                        -> new VNParticles.ThunderBurst(lvl, x, y, z, vx, vy, vz, sprites));

        event.registerSpriteSet(ModParticles.SKILL_STREAKS.get(),
                sprites -> (SimpleParticleType type, ClientLevel lvl, double x, double y, double z, double vx, double vy, double vz)
                        -> new VNParticles.SkillStreaks(lvl, x, y, z, vx, vy, vz, sprites));

        event.registerSpriteSet(ModParticles.WIND_STREAKS.get(),
                sprites -> (SimpleParticleType type, ClientLevel lvl, double x, double y, double z, double vx, double vy, double vz)
                        -> new VNParticles.WindStreaks(lvl, x, y, z, vx, vy, vz, sprites));

        // Its golden_flash texture is also reused for VN_FIRE entities below.
        event.registerSpriteSet(ModParticles.GOLDEN_FLASH.get(),
                sprites -> (SimpleParticleType type, ClientLevel lvl, double x, double y, double z, double vx, double vy, double vz)
                        -> new VNParticles.GoldenFlash(lvl, x, y, z, vx, vy, vz, sprites));

        event.registerSpriteSet(ModParticles.DRAGON_FLAME.get(),
                sprites -> (SimpleParticleType type, ClientLevel lvl, double x, double y, double z, double vx, double vy, double vz)
                        -> new VNParticles.DragonFlame(lvl, x, y, z, vx, vy, vz, sprites));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The two dragon entities get their own renderer classes, passed as constructor references
        // that Forge calls with the renderer context.
        event.registerEntityRenderer(ModEntities.VN_DRAGON.get(), VNDragonRenderer::new);
        event.registerEntityRenderer(ModEntities.VN_DRAGON_PRIME.get(), VNDragonPrimeRenderer::new);

        // This entity reuses the generic VNQuadRenderer with a texture from textures/particle, so
        // renaming that texture means updating this path too. The trailing float differs per
        // entity: 1.2f here and 0.9f for fire.
        event.registerEntityRenderer(ModEntities.VN_DRAGON_BALL.get(), ctx ->
                new VNQuadRenderer<>(ctx, RenmeMexMod.id("textures/particle/flash_boom.png"), 1.2f));

        event.registerEntityRenderer(ModEntities.VN_FIRE.get(), ctx ->
                new VNQuadRenderer<>(ctx, RenmeMexMod.id("textures/particle/golden_flash.png"), 0.9f));
    }

    /**
     * Each spawn egg gets a color handler that ignores the stack and asks that same egg item for
     * the color of the requested tint layer. Both registrations follow this pattern, one per egg
     * item.
     */
    @SubscribeEvent
    public static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        // The tint layer index is passed through unchanged to m_43211_.
        event.register((stack, tint) ->
                ModItems.VN_DRAGON_SPAWN_EGG.get().m_43211_(tint),
                ModItems.VN_DRAGON_SPAWN_EGG.get());

        event.register((stack, tint) ->
                ModItems.VN_DRAGON_PRIME_SPAWN_EGG.get().m_43211_(tint),
                ModItems.VN_DRAGON_PRIME_SPAWN_EGG.get());
    }

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // The overlay is drawn above every other overlay under the id vn_boss_bar, and
        // VNBossBarOverlay.OVERLAY does the drawing.
        event.registerAboveAll("vn_boss_bar", VNBossBarOverlay.OVERLAY);
    }
}
