// Stand-in for the host: GeckoLib 4.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

/** Animations to play in order, by their names in the animation file. */
public final class RawAnimation {
    public record Stage(String name, Animation.LoopType loop) {}

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation then(String name, Animation.LoopType loop) {
        stages.add(new Stage(name, loop));
        return this;
    }

    public List<Stage> stages() {
        return stages;
    }
}
