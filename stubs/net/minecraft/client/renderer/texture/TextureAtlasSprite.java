// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name, float u0, float u1, float v0, float v1) {}
