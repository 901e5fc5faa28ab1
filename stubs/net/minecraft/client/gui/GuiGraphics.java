// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Records its draw calls. */
public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    public record Blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                       int regionWidth, int regionHeight, int textureWidth, int textureHeight) {}

    public final List<Record> calls = new ArrayList<>();

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        calls.add(new Text(text.getString(), x, y, color));
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        // Fails when the texture is absent under assets/, unlike Minecraft, which draws its
        // missing-texture pattern instead.
        TextureManager.check(texture);
        calls.add(new Blit(texture, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight));
    }
}
