// Stand-in for the host: GeckoLib 4.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimatableManager(T animatable) {
        animatable.registerControllers(new ControllerRegistrar(controllers));
    }

    /**
     * GeckoLib's manager exposes its controllers through getAnimationControllers; this accessor
     * exists only in the stub.
     */
    public Map<String, AnimationController<?>> controllers() {
        return controllers;
    }

    public record ControllerRegistrar(Map<String, AnimationController<?>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... added) {
            for (AnimationController<?> controller : added) controllers.put(controller.name, controller);
            return this;
        }
    }
}
