// Stand-in for Forge's IEventBus (Minecraft Forge EventBus): listener registration and posting.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
	/** Registers the static (for a Class) or instance @SubscribeEvent methods of the target. */
	void register(Object target);

	/** Adds a listener; it receives only events of the type its parameter declares. */
	<T extends Event> void addListener(Consumer<T> consumer);

	/** Adds a listener for events of the given type (and subtypes). */
	<T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

	/** Calls the listeners in registration order; returns true if the event was cancelled. */
	boolean post(Event event);
}
