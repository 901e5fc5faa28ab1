// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /**
     * Empty markers; Minecraft's serializers write and read values.
     */
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};

    private EntityDataSerializers() {}
}
