// Stand-in for Forge's RegisterEvent: fired on the mod bus once per registry.
package net.minecraftforge.registries;

import java.util.function.Consumer;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
	private final ResourceKey<? extends Registry<?>> key;

	public RegisterEvent(ResourceKey<? extends Registry<?>> key) {
		this.key = key;
	}

	public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
		if (this.key == key)
			consumer.accept(MappedRegistry.m_257516_(key)::register);
	}

	@FunctionalInterface
	public interface RegisterHelper<T> {
		/**
		 * Forge's helper can also register by a plain name string or by a ResourceKey.
		 */
		void register(ResourceLocation name, T value);
	}
}
