// Stand-in for Forge's ForgeRegistry (Minecraft Forge): the registry implementation, one per registry name.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Forge, getValue gives null for a missing key even in defaulted registries, and a null or
 * repeated key is ignored rather than rejected.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
	private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

	private final ResourceLocation name;
	private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
	private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

	private ForgeRegistry(ResourceLocation name) {
		this.name = name;
	}

	/** Host: the registry with this name (e.g. minecraft:item), made on first use. */
	@SuppressWarnings("unchecked")
	public static synchronized <V> ForgeRegistry<V> of(ResourceLocation name) {
		return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(name, ForgeRegistry::new);
	}

	/** Host: every registry made so far, in creation order. */
	public static synchronized List<ForgeRegistry<?>> all() {
		return new ArrayList<>(REGISTRIES.values());
	}

	@Override
	public ResourceLocation getRegistryName() {
		return name;
	}

	@Override
	public synchronized ResourceLocation getKey(V value) {
		return byValue.get(value);
	}

	@Override
	public synchronized V getValue(ResourceLocation key) {
		return byKey.get(key);
	}

	@Override
	public synchronized boolean containsKey(ResourceLocation key) {
		return byKey.containsKey(key);
	}

	@Override
	public synchronized Collection<V> getValues() {
		return Collections.unmodifiableCollection(new ArrayList<>(byKey.values()));
	}

	@Override
	public synchronized void register(ResourceLocation key, V value) {
		if (key == null || value == null || byKey.containsKey(key))
			return;
		byKey.put(key, value);
		byValue.putIfAbsent(value, key);
	}

	@Override
	public String toString() {
		return "Registry[" + name + "]";
	}
}
