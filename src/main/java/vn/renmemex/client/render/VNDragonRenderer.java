/*
 * Draws the dragon with the base geo model, shrinking minions to 34% and leaving every other
 * dragon at its authored size.
 */
package vn.renmemex.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

import vn.renmemex.RenmeMexMod;
import vn.renmemex.entity.VNDragonEntity;

public class VNDragonRenderer extends GeoEntityRenderer<VNDragonEntity> {

    public VNDragonRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new DefaultedEntityGeoModel<>(RenmeMexMod.id("vn_dragon")));
    }

    @Override
    public void m_7392_(VNDragonEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        // Minions use the same model scaled down to ~34%
        if (entity.isMinion()) {
            // Saving the pose first keeps the 0.34 scale confined to this minion; without the
            // matching restore below, later entities drawn in the same frame would also be shrunk.
            poseStack.m_85836_();
            poseStack.m_85841_(0.34F, 0.34F, 0.34F);
            super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            poseStack.m_85849_();
        } else {
            // Non-minions skip the save and restore entirely because no transform is added.
            super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        }
    }
}
