// Stand-in for Minecraft's RegistryAccess: the registries of a running game.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
	RegistryAccess BUILTIN = new RegistryAccess() {
	};

	@SuppressWarnings("unchecked")
	default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
		return (Registry<E>) MappedRegistry.m_257516_((ResourceKey<Registry<E>>) key);
	}
}
