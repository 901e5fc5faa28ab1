// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** The navigation moves the mob itself, so this only stands for the mob's controller. */
public class MoveControl {
    public MoveControl(Mob mob) {
    }
}
