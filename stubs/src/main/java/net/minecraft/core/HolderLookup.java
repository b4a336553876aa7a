// Stand-in for Minecraft's HolderLookup: finds registry entries by key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {
	Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> key);
}
