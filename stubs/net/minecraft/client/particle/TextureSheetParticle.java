// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/**
 * Subclasses must draw themselves; in Minecraft a parent class draws the quad.
 */
public abstract class TextureSheetParticle extends Particle {
    private TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    protected void m_108335_(SpriteSet sprites) {
        sprite = sprites.sprites().get(f_107223_.m_188503_(sprites.sprites().size()));
    }

    protected float m_5970_() { return sprite.u0(); }

    protected float m_5952_() { return sprite.u1(); }

    protected float m_5951_() { return sprite.v0(); }

    protected float m_5950_() { return sprite.v1(); }
}
