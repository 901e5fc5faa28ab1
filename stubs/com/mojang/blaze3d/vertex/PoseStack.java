// Stand-in for the host: Minecraft 1.20.1.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        private Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() { return pose; }

        public Matrix3f m_252943_() { return normal; }
    }

    public void translate(double x, double y, double z) {
        m_85850_().pose.translate((float) x, (float) y, (float) z);
    }

    /** Normals take the inverse scale; VertexConsumer normalizes them after transforming. */
    public void m_85841_(float x, float y, float z) {
        m_85850_().pose.scale(x, y, z);
        // The real PoseStack leaves normals alone for a positive uniform scale and rescales by a
        // cube-root factor otherwise; here each axis is simply divided.
        m_85850_().normal.scale(1 / x, 1 / y, 1 / z);
    }

    public void m_252781_(Quaternionf rotation) {
        m_85850_().pose.rotate(rotation);
        m_85850_().normal.rotate(rotation);
    }

    public void m_85836_() {
        poses.addLast(new Pose(new Matrix4f(m_85850_().pose), new Matrix3f(m_85850_().normal)));
    }

    public void m_85849_() {
        poses.removeLast();
    }

    public Pose m_85850_() {
        return poses.getLast();
    }
}
