// Stand-in for GameRules (Minecraft): named rules registered once, with values kept per level.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class GameRules {
	private static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();
	private static final Map<Key<?>, Type<?>> TYPES = new HashMap<>();

	private final Map<Key<?>, Value<?>> values = new HashMap<>();

	public static synchronized <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
		if (KEYS.containsKey(name))
			throw new IllegalStateException("Duplicate game rule registration for " + name);
		Key<T> key = new Key<>(name, category);
		KEYS.put(name, key);
		TYPES.put(key, type);
		return key;
	}

	@SuppressWarnings("unchecked")
	public synchronized <T extends Value<T>> T getRule(Key<T> key) {
		Type<?> type = TYPES.get(key);
		if (type == null)
			throw new IllegalArgumentException("Unknown game rule " + key);
		// Values are made on first read here, while the game builds every registered rule's value
		// when GameRules is constructed; an unregistered key throws.
		return (T) values.computeIfAbsent(key, k -> type.factory.get());
	}

	public boolean m_46207_(Key<BooleanValue> key) {
		return getRule(key).get();
	}

	/** Host: sets a registered rule by name from text (for /gamerule); false if there is no such rule or the text does not fit. */
	public boolean set(String name, String text) {
		Key<?> key;
		synchronized (GameRules.class) {
			key = KEYS.get(name);
		}
		return key != null && setFromString(key, text);
	}

	private <T extends Value<T>> boolean setFromString(Key<T> key, String text) {
		return getRule(key).setFromString(text);
	}

	/**
	 * Only one category exists here, unlike the game's many.
	 */
	public enum Category { UPDATES }

	public static final class Key<T extends Value<T>> {
		private final String id;
		private final Category category;

		Key(String id, Category category) {
			this.id = id;
			this.category = category;
		}

		public String getId() {
			return id;
		}

		public Category getCategory() {
			return category;
		}

		@Override
		public String toString() {
			return id;
		}
	}

	public static class Type<T extends Value<T>> {
		private final Supplier<T> factory;

		Type(Supplier<T> factory) {
			this.factory = factory;
		}
	}

	public abstract static class Value<T extends Value<T>> {
		protected abstract boolean setFromString(String text);
	}

	public static class BooleanValue extends Value<BooleanValue> {
		private boolean value;

		BooleanValue(boolean value) {
			this.value = value;
		}

		public static Type<BooleanValue> m_46250_(boolean defaultValue) {
			return new Type<>(() -> new BooleanValue(defaultValue));
		}

		public boolean get() {
			return value;
		}

		/**
		 * Sets with no server and no change callback, unlike the game's set, which takes the
		 * server.
		 */
		public void set(boolean value) {
			this.value = value;
		}

		@Override
		protected boolean setFromString(String text) {
			// Only the exact texts true and false are accepted here, where the game's deserialize
			// takes any text through Boolean.parseBoolean.
			if (!text.equals("true") && !text.equals("false"))
				return false;
			value = Boolean.parseBoolean(text);
			return true;
		}
	}
}
