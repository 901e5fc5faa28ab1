// Stand-in for the host: Minecraft 1.20.1.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat f_85813_ = new VertexFormat("particle");
}
