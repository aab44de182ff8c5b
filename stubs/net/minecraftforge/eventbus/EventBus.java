// Stand-in for Forge's EventBus implementation (Minecraft Forge EventBus): delivers events to listeners in order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * No priorities or receiveCanceled listeners here; every listener runs in registration order.
 */
public class EventBus implements IEventBus {
	/** type == null: a Consumer whose event type is learnt from the first deliveries (Java erases it). */
	private record Listener(Class<?> type, Consumer<Event> target, Map<Class<?>, Boolean> accepts) {
	}

	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	@Override
	public void register(Object target) {
		boolean isClass = target instanceof Class<?>;
		Class<?> cls = isClass ? (Class<?>) target : target.getClass();
		Method[] methods = cls.getMethods();
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (Method m : methods) {
			if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass)
				continue;
			Class<?>[] params = m.getParameterTypes();
			if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
				throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires " + params.length
						+ " arguments or an argument that is not an Event. Event handler methods must take a single Event subtype.");
			m.setAccessible(true);
			Object instance = isClass ? null : target;
			listeners.add(new Listener(params[0], event -> invoke(m, instance, event), null));
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(Consumer<T> consumer) {
		listeners.add(new Listener(null, (Consumer<Event>) consumer, new ConcurrentHashMap<>()));
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
		listeners.add(new Listener(eventType, (Consumer<Event>) consumer, null));
	}

	@Override
	public boolean post(Event event) {
		for (Listener l : listeners) {
			// Delivery stops at the first cancel, whereas Forge still calls listeners that receive
			// cancelled events.
			if (event.isCanceled())
				break;
			deliver(l, event);
		}
		return event.isCanceled();
	}

	private static void deliver(Listener l, Event event) {
		if (l.type() != null) {
			if (l.type().isInstance(event))
				l.target().accept(event);
			return;
		}
		// The event type of a plain Consumer is found by trying a delivery and catching the failed
		// cast, where Forge resolves it when the listener is added.
		Boolean accepts = l.accepts().get(event.getClass());
		if (accepts == null) {
			try {
				callUntyped(l.target(), event);
			} catch (ClassCastException e) {
				if (!isArgumentMismatch(e, l.target(), event))
					throw e;
				l.accepts().put(event.getClass(), Boolean.FALSE);
				return;
			}
			l.accepts().put(event.getClass(), Boolean.TRUE);
		} else if (accepts) {
			l.target().accept(event);
		}
	}

	/** The consumer's erased accept casts the event first; a failing cast is thrown straight out of it. */
	private static void callUntyped(Consumer<Event> target, Event event) {
		target.accept(event);
	}

	private static boolean isArgumentMismatch(ClassCastException e, Consumer<Event> target, Event event) {
		StackTraceElement[] frames = e.getStackTrace();
		int i = 0;
		// the consumer's own bridge frame (anonymous classes; lambda frames are hidden)
		if (frames.length > i && frames[i].getClassName().equals(target.getClass().getName()))
			i++;
		return frames.length > i && frames[i].getClassName().equals(EventBus.class.getName())
				&& frames[i].getMethodName().equals("callUntyped")
				&& e.getMessage() != null && e.getMessage().contains(event.getClass().getName());
	}

	private static void invoke(Method m, Object instance, Event event) {
		try {
			m.invoke(instance, event);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException re)
				throw re;
			if (cause instanceof Error err)
				throw err;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
