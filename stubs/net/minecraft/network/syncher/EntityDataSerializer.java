// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.network.syncher;

/** The kind of a synched value. */
public interface EntityDataSerializer<T> {
}
