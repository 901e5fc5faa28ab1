// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.resources;

import java.io.InputStream;

public record ResourceLocation(String namespace, String path) {
    public ResourceLocation(String location) {
        this(location.contains(":") ? location.substring(0, location.indexOf(':')) : "minecraft",
                location.substring(location.indexOf(':') + 1));
    }

    /** Opens assets/<namespace>/<path> from the classpath; a missing file fails with its path. */
    public InputStream openAsset() {
        String file = "assets/" + namespace + "/" + path;
        InputStream in = ResourceLocation.class.getClassLoader().getResourceAsStream(file);
        if (in == null) throw new IllegalStateException("missing asset: " + file);
        return in;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
