// Stand-in for Forge's EventBus: calls the @SubscribeEvent methods of a class (static) or object (instance) by priority.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	private volatile List<Listener> listeners = new ArrayList<>();

	private record Listener(Method method, Object target, SubscribeEvent info) {
	}

	@Override
	public synchronized void register(Object target) {
		boolean statics = target instanceof Class;
		List<Listener> next = new ArrayList<>(listeners);
		for (Method method : (statics ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
			SubscribeEvent info = method.getAnnotation(SubscribeEvent.class);
			// Methods with the wrong static-ness or parameter count are skipped silently; Forge's
			// EventBus throws IllegalArgumentException for such annotated methods.
			if (info == null || Modifier.isStatic(method.getModifiers()) != statics || method.getParameterCount() != 1)
				continue;
			method.setAccessible(true);
			next.add(new Listener(method, statics ? null : target, info));
		}
		next.sort(Comparator.comparing(listener -> listener.info.priority()));
		listeners = next;
	}

	@Override
	public boolean post(Event event) {
		for (Listener listener : listeners) {
			if (!listener.method.getParameterTypes()[0].isInstance(event) || event.isCanceled() && !listener.info.receiveCanceled())
				continue;
			try {
				listener.method.invoke(listener.target, event);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return event.isCanceled();
	}
}
