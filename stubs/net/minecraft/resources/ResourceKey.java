// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.resources;

/** The key of a registry, by its name. */
public record ResourceKey<T>(ResourceLocation location) {
}
