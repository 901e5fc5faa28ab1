/*
 * Draws the dragon with its own geo model, enlarged evenly by PRIME_SCALE around the parent render
 * call. The pose is saved before scaling and restored afterward, so the enlargement does not carry
 * over to whatever is drawn next in the frame.
 */
package vn.renmemex.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

import vn.renmemex.RenmeMexMod;
import vn.renmemex.entity.VNDragonEntity;

/**
 * Renders the Prime form with its own model, scaled up to signal the escalation.
 */
public class VNDragonPrimeRenderer extends GeoEntityRenderer<VNDragonEntity> {

    /**
     * Applied equally on all three axes, so the model is drawn 20% larger than its authored size;
     * 1.0 would draw it unchanged.
     */
    private static final float PRIME_SCALE = 1.2F;

    public VNDragonPrimeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new DefaultedEntityGeoModel<>(RenmeMexMod.id("vn_dragon_prime")));
    }

    @Override
    public void m_7392_(VNDragonEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(PRIME_SCALE, PRIME_SCALE, PRIME_SCALE);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
