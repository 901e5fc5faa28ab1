package vn.renmemex.client.particle;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;

/**
 * The two ways the mod's particles are drawn. VNBaseParticle starts every particle as ADDITIVE;
 * BalloonRing, Earthwake and WindStreaks switch to BLEND.
 */
public final class VNParticleRenderType {
    private VNParticleRenderType() {}

    /**
     * Particle sheet with additive blending: each particle adds its colour, scaled by its alpha, to
     * what is already drawn, so overlapping glows brighten instead of covering each other.
     */
    public static final ParticleRenderType ADDITIVE = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
            // No depth writes, so one glowing quad never hides another drawn after it.
            RenderSystem.depthMask(false);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_(Tesselator tesselator) {
            tesselator.m_85914_();
        }
    };

    /**
     * The host's own translucent particle sheet: ordinary alpha blending with depth writes on, so
     * the particle covers what is behind it instead of lighting it up.
     */
    public static final ParticleRenderType BLEND = ParticleRenderType.f_107431_;
}
