// Stand-in for net.minecraft.core.Registry (Minecraft 1.20.1): marker type used to key registries.
package net.minecraft.core;

public interface Registry<T> {
}
