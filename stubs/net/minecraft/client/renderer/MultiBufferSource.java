// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.TextureManager;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** One recording buffer per render type; its texture must exist when first asked for. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> {
                TextureManager.check(t.texture());
                return new BufferBuilder();
            });
        }
    }
}
