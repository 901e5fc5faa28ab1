// Stand-in for the host: GeckoLib 4.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation animation;

    /**
     * transitionTicks is ignored here, while GeckoLib uses it to blend from one animation to the
     * next.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public void setAnimation(RawAnimation animation) {
        this.animation = animation;
    }

    public RawAnimation animation() {
        return animation;
    }

    public PlayState process() {
        return handler.handle(new AnimationState<>(this));
    }
}
