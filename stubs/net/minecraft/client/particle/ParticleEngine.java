// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;

public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final TextureManager textureManager = new TextureManager();

    /** Reads assets/<ns>/particles/<name>.json and makes a sprite of each texture it lists. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, ResourceLocation name,
                                                     SpriteParticleRegistration<T> registration) {
        ResourceLocation definition = new ResourceLocation(name.namespace(), "particles/" + name.path() + ".json");
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (Reader in = new InputStreamReader(definition.openAsset(), StandardCharsets.UTF_8)) {
            for (JsonElement texture : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("textures")) {
                ResourceLocation sprite = new ResourceLocation(texture.getAsString());
                TextureManager.check(new ResourceLocation(sprite.namespace(), "textures/particle/" + sprite.path() + ".png"));
                // Each sprite spans the whole 0 to 1 UV range, unlike Minecraft, where a sprite is
                // a region of the particle atlas.
                sprites.add(new TextureAtlasSprite(sprite, 0, 1, 0, 1));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        providers.put(type, registration.create(new SpriteSet(sprites)));
    }

    /** A simple particle type is its own options, so the options object finds its provider. */
    @SuppressWarnings("unchecked")
    public Particle add(ParticleOptions options, ClientLevel level, double x, double y, double z,
                        double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options);
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        // The particle joins the live list at once, so it can render before its first tick;
        // Minecraft queues new particles until its next tick.
        if (particle != null) particles.add(particle);
        return particle;
    }

    public void tick() {
        List.copyOf(particles).forEach(Particle::m_5989_);
        particles.removeIf(p -> !p.isAlive());
    }

    public void render(Camera camera, float partialTick) {
        // Render types are drawn in the order first met here, unlike Minecraft's fixed render-type
        // order.
        Map<ParticleRenderType, List<Particle>> byType = new LinkedHashMap<>();
        for (Particle p : particles) {
            if (p.isAlive()) byType.computeIfAbsent(p.m_7556_(), t -> new ArrayList<>()).add(p);
        }
        Tesselator tesselator = Tesselator.getInstance();
        byType.forEach((type, list) -> {
            BufferBuilder builder = tesselator.getBuilder();
            type.m_6505_(builder, textureManager);
            list.forEach(p -> p.m_5744_(builder, camera, partialTick));
            type.m_6294_(tesselator);
        });
    }

    public List<Particle> particles() {
        return particles;
    }
}
