// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private static final float DEG = (float) (Math.PI / 180);
    private final Quaternionf rotation = new Quaternionf();
    private Vec3 position = new Vec3(0, 0, 0);
    private float yaw, pitch, roll;

    /**
     * Sets the pose directly; the real setup takes it from the followed entity.
     */
    public void setup(Vec3 position, float yaw, float pitch, float roll) {
        this.position = position;
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
        rotation.rotationYXZ(-yaw * DEG, pitch * DEG, -roll * DEG);
    }

    public Vec3 m_90583_() { return position; }

    public Quaternionf m_253121_() { return rotation; }

    public Vector3f m_253058_() { return new Vector3f(0, 0, 1).rotate(rotation); }

    public float yaw() { return yaw; }

    public float pitch() { return pitch; }

    public float roll() { return roll; }
}
