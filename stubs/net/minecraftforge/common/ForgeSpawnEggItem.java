// Stand-in for the host: Forge 47.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** A spawn egg: two tint colours, and using it spawns its type. */
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;
    private final int backgroundColor;
    private final int highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
                             Properties properties) {
        super(properties);
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public int m_43211_(int tintIndex) {
        return tintIndex == 0 ? backgroundColor : highlightColor;
    }

    /** Using the egg on a block spawns its type on top of that block. */
    public Mob use(Level level, BlockPos clicked) {
        Mob mob = type.get().m_20615_(level);
        mob.m_7678_(clicked.x() + 0.5, clicked.y() + 1, clicked.z() + 0.5, 0.0F, 0.0F);
        level.m_7967_(mob);
        return mob;
    }
}
