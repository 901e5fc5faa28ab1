// Stand-in for the host: GeckoLib 4.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    private final AnimationController<T> controller;

    /**
     * GeckoLib's state also carries the animatable, limb swing, partial tick and movement; this
     * one holds only its controller.
     */
    public AnimationState(AnimationController<T> controller) {
        this.controller = controller;
    }

    public AnimationController<T> getController() {
        return controller;
    }
}
