// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.attributes;

/**
 * One plain value; Minecraft's applies modifiers to a base value.
 */
public class AttributeInstance {
    private double value;

    public AttributeInstance(double value) {
        this.value = value;
    }

    public void m_22100_(double value) {
        this.value = value;
    }

    public double value() {
        return value;
    }
}
