// Stand-in for the host: Minecraft 1.20.1.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Records its vertices; overlay and normal are accepted and not kept. */
public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, float u, float v, int color, int light) {}

    private final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v;
    private int color = -1, light;
    boolean building;
    VertexFormat.Mode mode;
    VertexFormat format;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        building = true;
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    public List<Vertex> vertices() {
        return vertices;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        color = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int overlay) {
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        this.light = light;
        return this;
    }

    @Override
    public VertexConsumer normal(float x, float y, float z) {
        return this;
    }

    /**
     * Records the values last set, carried over between vertices and never checked against the
     * format; the real builder writes them into its byte buffer in the format's order.
     */
    @Override
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, u, v, color, light));
    }
}
