// Stand-in for the host: Minecraft 1.20.1.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

public class Tesselator {
    public record Draw(VertexFormat.Mode mode, VertexFormat format, int vertexCount, RenderSystem.State state) {}

    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    public final List<Draw> draws = new ArrayList<>();

    public static Tesselator getInstance() {
        return INSTANCE;
    }

    public BufferBuilder getBuilder() {
        return builder;
    }

    public void m_85914_() {
        if (!builder.building) throw new IllegalStateException("Not building!");
        // Records the draw and render state; the real end() uploads and draws the buffer.
        draws.add(new Draw(builder.mode, builder.format, builder.vertices().size(), RenderSystem.snapshot()));
        builder.building = false;
    }
}
