// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity.player;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A player; a creative one takes no damage. */
public class Player extends LivingEntity {
    public boolean creative;
    public boolean spectator;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public boolean m_7500_() {
        return creative;
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }

    /**
     * Creative refuses all damage here, while Minecraft lets invulnerability-bypassing sources
     * through.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return !creative && super.m_6469_(source, amount);
    }
}
