// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

/** The attribute suppliers the host keeps per living type; players have theirs built in. */
public final class DefaultAttributes {
    public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(
            Map.of(EntityType.PLAYER, new AttributeSupplier.Builder().add(Attributes.f_22276_).m_22265_()));

    private DefaultAttributes() {}
}
