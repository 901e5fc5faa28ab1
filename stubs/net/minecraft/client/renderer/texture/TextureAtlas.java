// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public final class TextureAtlas {
    public static final ResourceLocation f_118260_ = new ResourceLocation("minecraft", "textures/atlas/particles.png");
}
