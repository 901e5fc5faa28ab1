// Stand-in for the host: Minecraft 1.20.1.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.GlStateManager.DestFactor;
import com.mojang.blaze3d.platform.GlStateManager.SourceFactor;

import net.minecraft.resources.ResourceLocation;

/** Render state as plain fields; a draw keeps a snapshot of it. */
public final class RenderSystem {
    public record State(boolean depthMask, boolean blend, SourceFactor src, DestFactor dst,
                        Map<Integer, ResourceLocation> shaderTextures) {}

    public static boolean depthMask = true, blend;
    public static SourceFactor src;
    public static DestFactor dst;
    public static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();

    public static State snapshot() {
        return new State(depthMask, blend, src, dst, Map.copyOf(shaderTextures));
    }

    public static void depthMask(boolean mask) {
        // Only stores the flag, where the real method passes it to GlStateManager for OpenGL.
        depthMask = mask;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void defaultBlendFunc() {
        blendFunc(SourceFactor.SRC_ALPHA, DestFactor.ONE_MINUS_SRC_ALPHA);
    }

    public static void blendFunc(SourceFactor source, DestFactor dest) {
        src = source;
        dst = dest;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures.put(unit, texture);
    }
}
