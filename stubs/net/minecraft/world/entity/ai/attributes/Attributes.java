// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.attributes;

/**
 * No value range; Minecraft clamps these, max health to 1 through 1024.
 */
public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("max_health", 20.0);
    public static final Attribute f_22277_ = new Attribute("follow_range", 32.0);
    public static final Attribute f_22278_ = new Attribute("knockback_resistance", 0.0);
    public static final Attribute f_22279_ = new Attribute("movement_speed", 0.7);
    public static final Attribute f_22280_ = new Attribute("flying_speed", 0.4);
    public static final Attribute f_22281_ = new Attribute("attack_damage", 2.0);
    public static final Attribute f_22284_ = new Attribute("armor", 0.0);
    public static final Attribute f_22285_ = new Attribute("armor_toughness", 0.0);

    private Attributes() {}
}
