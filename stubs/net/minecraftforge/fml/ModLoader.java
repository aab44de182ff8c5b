// Stand-in for Forge's mod loader (Minecraft Forge FML): finds, builds and sets up the mods on the class path.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Finds mods by scanning class path directories for class files that mention the Mod annotation,
 * builds each on its own bus, and posts the lifecycle events one after another on the calling
 * thread; Forge reads mods from mod files and their scanned annotation data instead, and
 * dispatches its parallel lifecycle events across worker threads.
 */
public class ModLoader {
	/** Registries are filled in this order; any other registry follows in creation order. */
	private static final List<String> REGISTRY_ORDER = List.of("minecraft:sound_event", "minecraft:mob_effect", "minecraft:particle_type",
			"minecraft:item", "minecraft:entity_type", "minecraft:creative_mode_tab");
	private static final Pattern DEPENDENCY_HEADER = Pattern.compile("\\[\\[\\s*dependencies\\.\"?([\\w-]+)\"?\\s*]]");
	private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]*)\"");

	private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
	private static boolean booted;

	/** Host: builds every mod on the class path for the given dist and runs the loading lifecycle. Once per JVM. */
	public static synchronized void boot(Dist dist) {
		if (booted)
			return;
		booted = true;
		FMLEnvironment.dist = dist;
		Map<String, Class<?>> mods = new TreeMap<>();
		List<Class<?>> subscribers = new ArrayList<>();
		scanClassPath(mods, subscribers);

		// Every id listed under a dependency block orders that mod, whatever its mandatory flag or
		// ordering field; ids not loaded here are ignored, and a cycle quietly falls back to id
		// order, while Forge honours the ordering field and fails on missing mandatory
		// dependencies and on cycles.
		for (String modid : sortByDependencies(mods.keySet(), readDependencies())) {
			IEventBus bus = new EventBus();
			MOD_BUSES.put(modid, bus);
			Class<?> modClass = mods.get(modid);
			FMLJavaModLoadingContext.setActive(bus);
			try {
				modClass.getDeclaredConstructor().newInstance();
			} catch (InvocationTargetException e) {
				throw new RuntimeException("Failed to construct mod " + modid, e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException("Failed to construct mod " + modid, e);
			} finally {
				FMLJavaModLoadingContext.setActive(null);
			}
			for (Class<?> sub : subscribers) {
				Mod.EventBusSubscriber ann = sub.getAnnotation(Mod.EventBusSubscriber.class);
				// Forge takes a subscriber's mod from the mod file that holds it, not from the
				// package.
				String owner = ann.modid().isEmpty() ? ownerByPackage(sub, mods) : ann.modid();
				if (modid.equals(owner) && Arrays.asList(ann.value()).contains(dist))
					(ann.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(sub);
			}
		}

		List<ForgeRegistry<?>> registries = ForgeRegistry.all();
		registries.sort((a, b) -> Integer.compare(rank(a), rank(b)));
		for (ForgeRegistry<?> registry : registries)
			for (IEventBus bus : MOD_BUSES.values())
				bus.post(new RegisterEvent(registry));

		// No inter-mod message events come between setup and load complete here, unlike Forge.
		postToMods(new EntityAttributeCreationEvent());
		postToMods(new FMLCommonSetupEvent());
		if (dist == Dist.CLIENT) {
			postToMods(new FMLClientSetupEvent());
			postToMods(new EntityRenderersEvent.RegisterRenderers());
		}
		postToMods(new FMLLoadCompleteEvent());
	}

	/** Host: the ids of the loaded mods, in load order. */
	public static synchronized List<String> getModIds() {
		return Collections.unmodifiableList(new ArrayList<>(MOD_BUSES.keySet()));
	}

	private static void postToMods(Event event) {
		for (IEventBus bus : MOD_BUSES.values())
			bus.post(event);
		if (event instanceof ParallelDispatchEvent lifecycle)
			lifecycle.runEnqueuedWork();
	}

	private static int rank(ForgeRegistry<?> registry) {
		int i = REGISTRY_ORDER.indexOf(registry.getRegistryName().toString());
		return i < 0 ? REGISTRY_ORDER.size() : i;
	}

	/** A subscriber without a mod id belongs to the mod whose main class package contains it. */
	private static String ownerByPackage(Class<?> sub, Map<String, Class<?>> mods) {
		for (Map.Entry<String, Class<?>> e : mods.entrySet())
			if (sub.getName().startsWith(e.getValue().getPackageName() + "."))
				return e.getKey();
		return null;
	}

	private static List<Path> classPathDirectories() {
		List<Path> dirs = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
			Path p = Path.of(entry.isEmpty() ? "." : entry);
			if (Files.isDirectory(p))
				dirs.add(p);
		}
		return dirs;
	}

	private static void scanClassPath(Map<String, Class<?>> mods, List<Class<?>> subscribers) {
		ClassLoader loader = ModLoader.class.getClassLoader();
		byte[] marker = "Lnet/minecraftforge/fml/common/Mod".getBytes(StandardCharsets.ISO_8859_1);
		Set<String> seen = new HashSet<>();
		for (Path dir : classPathDirectories()) {
			List<Path> files;
			try (Stream<Path> walk = Files.walk(dir)) {
				files = walk.filter(f -> f.toString().endsWith(".class")).sorted().toList();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			for (Path file : files) {
				String name = dir.relativize(file).toString().replace(File.separatorChar, '.');
				name = name.substring(0, name.length() - ".class".length());
				if (name.endsWith("module-info") || name.endsWith("package-info") || !seen.add(name) || !contains(read(file), marker))
					continue;
				Class<?> cls;
				try {
					cls = Class.forName(name, false, loader);
				} catch (ClassNotFoundException | LinkageError e) {
					continue;
				}
				Mod mod = cls.getAnnotation(Mod.class);
				if (mod != null && mods.putIfAbsent(mod.value(), cls) != null)
					throw new IllegalStateException("Duplicate mod id " + mod.value());
				if (cls.isAnnotationPresent(Mod.EventBusSubscriber.class))
					subscribers.add(cls);
			}
		}
	}

	private static byte[] read(Path file) {
		try {
			return Files.readAllBytes(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static boolean contains(byte[] data, byte[] marker) {
		outer: for (int i = 0; i + marker.length <= data.length; i++) {
			for (int j = 0; j < marker.length; j++)
				if (data[i + j] != marker[j])
					continue outer;
			return true;
		}
		return false;
	}

	/** modid -> the mod ids it depends on, from every META-INF/mods.toml in a class path directory. */
	private static Map<String, Set<String>> readDependencies() {
		Map<String, Set<String>> deps = new HashMap<>();
		for (Path dir : classPathDirectories()) {
			Path toml = dir.resolve("META-INF/mods.toml");
			if (!Files.isRegularFile(toml))
				continue;
			String owner = null;
			for (String line : new String(read(toml), StandardCharsets.UTF_8).split("\\R")) {
				line = line.strip();
				Matcher header = DEPENDENCY_HEADER.matcher(line);
				Matcher id = MOD_ID.matcher(line);
				if (header.matches())
					owner = header.group(1);
				else if (line.startsWith("["))
					owner = null;
				else if (owner != null && id.lookingAt())
					deps.computeIfAbsent(owner, k -> new HashSet<>()).add(id.group(1));
			}
		}
		return deps;
	}

	/** Dependencies first; otherwise by mod id (a cycle falls back to mod id order). */
	private static List<String> sortByDependencies(Set<String> modids, Map<String, Set<String>> deps) {
		List<String> remaining = new ArrayList<>(new TreeSet<>(modids));
		List<String> order = new ArrayList<>();
		while (!remaining.isEmpty()) {
			String next = remaining.stream()
					.filter(m -> deps.getOrDefault(m, Set.of()).stream().noneMatch(d -> !d.equals(m) && remaining.contains(d)))
					.findFirst().orElse(remaining.get(0));
			remaining.remove(next);
			order.add(next);
		}
		return order;
	}
}
