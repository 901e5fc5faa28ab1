// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }

    public abstract boolean m_8036_();

    public boolean m_8045_() {
        return m_8036_();
    }

    public void m_8056_() {
    }

    public void m_8041_() {
    }

    public void m_8037_() {
    }

    public boolean m_183429_() {
        return false;
    }

    /** The stand-in runs goals side by side, so flags are ignored. */
    public void m_7021_(EnumSet<Flag> flags) {
    }
}
