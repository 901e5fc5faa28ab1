// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    /** A full solid block: it stops projectiles and sight. */
    public final boolean solid;
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean solid) {
        this.solid = solid;
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
