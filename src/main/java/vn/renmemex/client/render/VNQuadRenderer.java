/*
 * Draws an entity as one textured square that turns to face the camera and pulses gently in size
 * over time. The pose is rotated toward the camera, four full-bright vertices are written through
 * the helper, and the pose is restored before the parent render runs.
 */
package vn.renmemex.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class VNQuadRenderer<T extends Entity> extends EntityRenderer<T> {
    private final ResourceLocation texture;
    /**
     * Half the side length of the square before the pulse is applied, since corners sit at plus
     * and minus this value.
     */
    private final float scale;

    public VNQuadRenderer(EntityRendererProvider.Context ctx, ResourceLocation texture, float scale) {
        super(ctx);
        this.texture = texture;
        this.scale = scale;
    }

    @Override
    public ResourceLocation m_5478_(T entity) { return texture; }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // Billboard toward the camera.
        poseStack.m_252781_(this.f_114476_.m_253208_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));

        // The sine term swings the factor between 0.8 and 1.0 and advances 0.4 radians per tick,
        // so one cycle takes about 16 ticks; a scale of 0.5 gives half-widths from 0.4 to 0.5.
        float s = scale * (0.9F + 0.1F * Mth.m_14031_((entity.f_19797_ + partialTick) * 0.4F));

        PoseStack.Pose pose = poseStack.m_85850_();
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_234338_(texture));
        // Full brightness
        int light = 15728880;
        // Corners run counterclockwise from bottom-left, with v = 1 on the bottom edge so the top
        // of the texture lands on the top edge of the square.
        vertex(buffer, pose, -s, -s, 0, 1, light);
        vertex(buffer, pose, s, -s, 1, 1, light);
        vertex(buffer, pose, s, s, 1, 0, light);
        vertex(buffer, pose, -s, s, 0, 0, light);

        // Restoring before the parent call keeps the camera-facing rotation out of anything the
        // parent draws.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * Each vertex goes through the pose matrix, is coloured opaque white, and carries a normal of
     * (0, 0, 1) passed through the pose's normal matrix.
     */
    private void vertex(VertexConsumer buffer, PoseStack.Pose pose, float x, float y, float u, float v, int light) {
        buffer.m_252986_(pose.m_252922_(), x, y, 0)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(pose.m_252943_(), 0, 0, 1)
                .m_5752_();
    }
}
