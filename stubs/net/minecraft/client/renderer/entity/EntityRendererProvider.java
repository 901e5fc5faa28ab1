// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context ctx);

    /**
     * Carries only the dispatcher, unlike Minecraft's fuller context.
     */
    record Context(EntityRenderDispatcher dispatcher) {}
}
