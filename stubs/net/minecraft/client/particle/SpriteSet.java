// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client.particle;

import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public record SpriteSet(List<TextureAtlasSprite> sprites) {}
