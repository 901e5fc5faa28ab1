// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A plain entity: it marks where lightning struck. */
public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }
}
