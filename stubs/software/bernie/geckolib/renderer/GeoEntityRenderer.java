// Stand-in for the host: GeckoLib 4.
package software.bernie.geckolib.renderer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

/** Loads the model's files at once; drawing runs the controllers and records what was drawn. */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    private final DefaultedEntityGeoModel<T> model;
    private final Set<String> animations;
    public ResourceLocation lastModel;
    public float lastScale;
    public List<String> lastAnimations = List.of();

    public GeoEntityRenderer(EntityRendererProvider.Context ctx, DefaultedEntityGeoModel<T> model) {
        super(ctx);
        this.model = model;
        // GeckoLib reads models and animations from its resource caches rather than at
        // construction; here a missing or malformed file fails as soon as the renderer is built.
        if (!json(model.model()).has("minecraft:geometry")) {
            throw new IllegalStateException("no minecraft:geometry in " + model.model());
        }
        animations = Set.copyOf(json(model.animations()).getAsJsonObject("animations").keySet());
        TextureManager.check(model.texture());
    }

    private static JsonObject json(ResourceLocation file) {
        try (Reader in = new InputStreamReader(file.openAsset(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return model.texture();
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight) {
        List<String> playing = new ArrayList<>();
        for (AnimationController<?> controller : entity.getAnimatableInstanceCache().getManager().controllers().values()) {
            boolean plays = controller.process() == PlayState.CONTINUE;
            if (controller.animation() == null) continue;
            for (RawAnimation.Stage stage : controller.animation().stages()) {
                if (!animations.contains(stage.name())) {
                    throw new IllegalStateException("no animation " + stage.name() + " in " + model.animations());
                }
                if (plays) playing.add(stage.name());
            }
        }
        // Nothing is drawn, unlike GeckoLib; the model, the length of the pose matrix's first
        // column as the scale and the playing stages are only recorded.
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        lastModel = model.model();
        lastScale = new Vector3f(pose.m00(), pose.m01(), pose.m02()).length();
        lastAnimations = playing;
    }
}
