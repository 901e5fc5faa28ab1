// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Vanilla sound events the mod names, as plain instances under their field names. */
public final class SoundEvents {
    public static final SoundEvent f_11894_ = vanilla("f_11894_");
    public static final SoundEvent f_11895_ = vanilla("f_11895_");
    public static final SoundEvent f_11891_ = vanilla("f_11891_");
    public static final SoundEvent f_11913_ = vanilla("f_11913_");
    public static final SoundEvent f_11932_ = vanilla("f_11932_");
    public static final SoundEvent f_11686_ = vanilla("f_11686_");

    private SoundEvents() {}

    private static SoundEvent vanilla(String name) {
        return new SoundEvent(new ResourceLocation(name));
    }
}
