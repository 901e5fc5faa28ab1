// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.effect;

/**
 * Plain unregistered instances, unlike Minecraft's registered effects.
 */
public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19606_ = new MobEffect("resistance");
    public static final MobEffect f_19613_ = new MobEffect("weakness");

    private MobEffects() {}
}
