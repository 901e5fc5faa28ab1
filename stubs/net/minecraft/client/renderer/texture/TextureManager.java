// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    /** A texture that is bound or drawn must exist under assets/; a missing one fails with its path. */
    public static void check(ResourceLocation texture) {
        try {
            texture.openAsset().close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
