// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
    private final Camera camera;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public EntityRenderDispatcher(Camera camera) {
        this.camera = camera;
    }

    public Quaternionf m_253208_() {
        return camera.m_253121_();
    }

    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        renderers.put(type, provider.create(new EntityRendererProvider.Context(this)));
    }

    public EntityRenderer<?> renderer(EntityType<?> type) {
        return renderers.get(type);
    }

    /** Draws at the entity's position relative to the camera, full bright. */
    @SuppressWarnings("unchecked")
    public void render(Entity entity, float partialTick, MultiBufferSource buffers) {
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.getType());
        if (renderer == null) return;
        Vec3 cam = camera.m_90583_();
        PoseStack poseStack = new PoseStack();
        // Uses the current position without interpolating by partialTick, as Minecraft does.
        poseStack.translate(entity.m_20185_() - cam.f_82479_, entity.m_20186_() - cam.f_82480_, entity.m_20189_() - cam.f_82481_);
        // Only the renderer's own drawing runs; Minecraft also adds shadows and fire here.
        renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, buffers, 15728880);
    }
}
