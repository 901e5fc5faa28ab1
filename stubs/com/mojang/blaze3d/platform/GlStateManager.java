// Stand-in for the host: Minecraft 1.20.1.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    public enum SourceFactor { SRC_ALPHA }

    public enum DestFactor { ONE, ONE_MINUS_SRC_ALPHA }
}
