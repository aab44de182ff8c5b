// Stand-in for Forge's IForgeRegistry (Minecraft Forge): a registry of game objects by id.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
	ResourceLocation getRegistryName();

	/** The id the value was registered under, or null. */
	ResourceLocation getKey(V value);

	/** The value registered under the id, or null. */
	V getValue(ResourceLocation key);

	boolean containsKey(ResourceLocation key);

	Collection<V> getValues();

	/** Host: registers a value; a key registered again keeps its first value. */
	void register(ResourceLocation key, V value);
}
