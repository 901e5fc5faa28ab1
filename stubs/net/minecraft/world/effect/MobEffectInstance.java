// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.effect;

/** An effect that counts down one tick at a time. */
public class MobEffectInstance {
    private final MobEffect effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect effect() {
        return effect;
    }

    public int duration() {
        return duration;
    }

    public int amplifier() {
        return amplifier;
    }

    /** Counts one tick down; false once it has run out. */
    public boolean tick() {
        return --duration > 0;
    }
}
