// Stand-in for Forge's DeferredRegister (Minecraft Forge): collects a mod's entries and registers them at registry time.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Entries wait in order until a RegisterEvent for this very registry object reaches the bus; each
 * supplier then runs once and its RegistryObject is bound.
 */
public class DeferredRegister<T> {
	private record Entry<T>(RegistryObject<? extends T> object, Supplier<? extends T> supplier) {
	}

	private final IForgeRegistry<T> registry;
	private final String modid;
	private final List<Entry<T>> entries = new ArrayList<>();
	private final Set<ResourceLocation> ids = new HashSet<>();
	private boolean seenBus;
	private boolean registered;

	private DeferredRegister(IForgeRegistry<T> registry, String modid) {
		this.registry = registry;
		this.modid = modid;
	}

	public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
		return new DeferredRegister<>(registry, modid);
	}

	public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
		return new DeferredRegister<>(ForgeRegistry.<B>of(key.location()), modid);
	}

	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
		if (registered)
			throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
		ResourceLocation id = new ResourceLocation(modid, name);
		if (!ids.add(id))
			throw new IllegalArgumentException("Duplicate registration " + name);
		RegistryObject<I> object = new RegistryObject<>(id);
		entries.add(new Entry<>(object, supplier));
		return object;
	}

	public void register(IEventBus bus) {
		if (seenBus)
			throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
		seenBus = true;
		bus.addListener(RegisterEvent.class, this::addEntries);
	}

	private void addEntries(RegisterEvent event) {
		if (event.getForgeRegistry() != registry)
			return;
		registered = true;
		for (Entry<T> e : entries) {
			ResourceLocation id = e.object().getId();
			T value = e.supplier().get();
			if (value == null)
				throw new NullPointerException("Registry Object " + id + " supplied a null value");
			registry.register(id, value);
			e.object().updateReference(registry);
		}
	}
}
